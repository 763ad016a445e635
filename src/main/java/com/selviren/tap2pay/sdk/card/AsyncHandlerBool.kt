/*
 * Adapts the SDK's callback-style boolean result to a two-method Delegate, and builds the base
 * handler on the main Looper. Success forwards the boolean, and failure forwards the error
 * message, or "Unknown error" when the SDK gives none.
 */
package com.selviren.tap2pay.sdk.card

import android.os.Looper
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult

class AsyncHandlerBool(
    private val delegate: Delegate
) : AbstractAsyncHandler<Boolean>(Looper.getMainLooper()) {

    interface Delegate {
        fun onSuccess(result: Boolean)
        fun onError(message: String)
    }

    override fun onComplete(asyncResult: AsyncResult<Boolean>) {

        if (asyncResult.isSuccessful) {
            delegate.onSuccess(asyncResult.result)

        } else {
            delegate.onError(asyncResult.errorMessage ?: "Unknown error")
        }
    }
}
