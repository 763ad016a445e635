/*
 * Serves as the failure callback for a step update request. It logs the error through
 * UpdateStepErrorMessage, which falls back to a fixed text when the message is null, and then
 * requeues the payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

/**
 * [UpdateStepErrorHandler] logs the error and re-inserts the payload into the queue when a step
 * update network request fails.
 *
 * @param queue [OperationalQueue] The OperationalQueue impl to re-insert the failed payload.
 * @param payload [StepUpdatePayload] The payload that was not delivered.
 */
class UpdateStepErrorHandler(
    private val queue: OperationalQueue,
    private val payload: StepUpdatePayload
) :
    (Error) -> Unit {

    /**
     * [onUpdateError] logs the error and re-inserts the failed payload back into the operational queue.
     *
     * @param error [Error] The error from the network.
     */
    fun onUpdateError(error: Error) {
        queue.logger.error(message = UpdateStepErrorMessage(error))
        queue.requeue(payload)
    }

    /**
     * This function form delegates to onUpdateError, so the handler can be passed wherever an
     * (Error) -> Unit is expected.
     */
    override fun invoke(error: Error) {
        onUpdateError(error)
    }
}
