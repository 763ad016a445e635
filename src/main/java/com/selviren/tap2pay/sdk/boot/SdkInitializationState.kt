/*
 * Outcome of SDK initialization: either success, or an error carrying a message and an SDK error
 * code, split into retriable and terminal kinds.
 */
package com.selviren.tap2pay.sdk.boot

import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode

sealed interface SdkInitializationState {
    data object Success : SdkInitializationState
    sealed class Error(val msg: String, val code: SDKInitializeErrorCode) : SdkInitializationState {
        class Retriable(msg: String, code: SDKInitializeErrorCode) : Error(msg, code)
        class Terminal(msg: String, code: SDKInitializeErrorCode) : Error(msg, code)
    }
}
