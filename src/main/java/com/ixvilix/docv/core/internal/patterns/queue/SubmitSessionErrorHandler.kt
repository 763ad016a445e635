/*
 * Serves as the failure callback for a session submit request. It logs the error's own message at
 * debug level and a fixed submission-failure message at error level, then puts the payload back on
 * the queue.
 */
package com.ixvilix.docv.core.internal.patterns.queue

/**
 * [SubmitSessionErrorHandler] logs the failed submission and re-inserts the payload into the
 * queue when a session submit network request fails.
 *
 * @param queue [OperationalQueue] The OperationalQueue impl to re-insert the failed payload.
 * @param payload [SubmitSessionPayload] The payload that was not delivered.
 */
class SubmitSessionErrorHandler(
    private val queue: OperationalQueue,
    private val payload: SubmitSessionPayload
) : (Error) -> Unit {

    /**
     * [onSubmitError] re-insert the payload after logging the error.
     *
     * @param error [Error] The api error.
     */
    fun onSubmitError(error: Error) {
        queue.logger.debug(message = SessionErrorMessage(error))
        queue.logger.error(message = SessionSubmissionErrorMessage)
        // The requeue comes after both log calls, so the failure is recorded before the payload is
        // retried.
        queue.requeue(payload)
    }

    override fun invoke(error: Error) {
        onSubmitError(error)
    }
}
