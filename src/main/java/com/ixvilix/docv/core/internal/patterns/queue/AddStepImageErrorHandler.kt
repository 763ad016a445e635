/*
 * On image upload failure, logs an error with the payload, then hands the same payload back to
 * queue.requeue.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddStepImageErrorHandler (
    private val queue: OperationalQueue,
    private val payload: StepImagePayload
) : (Error) -> Unit {
    override fun invoke(error: Error) = onImageError(error)

    private fun onImageError(error: Error) {
        queue.logger.error(lambda = AddStepImageErrorLog(payload, error))
        queue.requeue(payload)
    }
}
