/*
 * Represents a screen's state as loading, failed with a throwable, empty, or holding a typed
 * model.
 */
package com.raltetia.core.ui

sealed interface BaseViewState<out T> {
    object Loading : BaseViewState<Nothing>
    data class Error(val throwable: Throwable) : BaseViewState<Nothing>
    object Empty : BaseViewState<Nothing>
    data class Success<T>(val model: T) : BaseViewState<T>
}
