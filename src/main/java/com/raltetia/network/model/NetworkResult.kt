/*
 * Sealed result of a network call: Success carries typed data, and Error, typed as Nothing, fits
 * any result type.
 */
package com.raltetia.network.model

sealed class NetworkResult<out R> {
    internal data class Success<out T>(val data: T) : NetworkResult<T>()
    internal data class Error(val exception: String) : NetworkResult<Nothing>()
}
