/*
 * Network call outcome: typed data, or an error message with a code (default -1) and a timeout
 * flag.
 */
package com.selviren.klarnabrowser.features.network.data

sealed class Result<out T: Any> {

    data class Success<out T: Any>(val data: T) : Result<T>()
    data class Error(val message: String, val errorCode: Int = -1, val timeout: Boolean = false) : Result<Nothing>()

}
