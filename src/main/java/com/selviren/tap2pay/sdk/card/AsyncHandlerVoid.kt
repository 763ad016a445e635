/*
 * Counterpart of AsyncHandlerBool for SDK operations that return no value. Success only signals
 * completion, while failure passes the error message, or "Unknown error" when the SDK gives none.
 */
package com.selviren.tap2pay.sdk.card

import android.os.Looper
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult

class AsyncHandlerVoid(
    private val delegate: Delegate
) : AbstractAsyncHandler<Void>(Looper.getMainLooper()) {


    interface Delegate {
        fun onSuccess()
        fun onError(message: String)
    }

    override fun onComplete(asyncResult: AsyncResult<Void>) {
        if (asyncResult.isSuccessful) {
            delegate.onSuccess()
        } else {
            delegate.onError(asyncResult.errorMessage ?: "Unknown error")
        }
    }
}
