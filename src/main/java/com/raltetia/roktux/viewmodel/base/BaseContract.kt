/*
 * Marker interfaces for events and effects, plus a view state that is empty, an error, or a
 * success value.
 */
package com.raltetia.roktux.viewmodel.base

class BaseContract {

    interface BaseEvent

    interface BaseEffect

    sealed interface BaseViewState<out T> {
        object Empty : BaseViewState<Nothing>
        data class Error(val throwable: Throwable) : BaseViewState<Nothing>
        data class Success<T>(val value: T) : BaseViewState<T>
    }
}
