package com.raltetia.core

/** The outcome of a request: its data, or the exception that ended it. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Throwable) : Result<Nothing>()
}
