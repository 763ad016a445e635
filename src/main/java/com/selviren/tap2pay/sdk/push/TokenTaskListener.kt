/*
 * Resumes a suspended coroutine when a Play services token Task completes: it returns the token on
 * success and throws on failure.
 */
package com.selviren.tap2pay.sdk.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class TokenTaskListener(
    private val continuation: CancellableContinuation<String>
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            // A failed task without its own exception still resumes, with an
            // IllegalStateException, so the waiting coroutine never hangs.
            continuation.resumeWithException(
                task.exception ?: IllegalStateException(
                    "Failed to get FCM token"
                )
            )
        }
    }
}
