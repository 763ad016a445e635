/*
 * Bridges an SDK callback into a suspended coroutine: getDigitalizedCardState creates this handler
 * inside suspendCancellableCoroutine and passes it to the SDK. A successful result resumes the
 * continuation with its value, and a failure resumes it with the SDK's causing exception.
 */
package com.selviren.tap2pay.sdk.card

import android.os.Looper
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GenericAsyncHandler<T>(private val continuation: CancellableContinuation<T>) :
    AbstractAsyncHandler<T>(Looper.getMainLooper()) {
    override fun onComplete(result: AsyncResult<T>) {
        if (result.isSuccessful) {
            continuation.resume(result.result)
        } else {
            // Falls back to a wrapping Throwable if the causing exception cannot be read
            val error = runCatching { result.causingException }
                .getOrElse { Throwable(it.message ?: "Unknown error", it) }
            continuation.resumeWithException(error ?: Throwable("Unknown error"))
        }
    }
}
