/*
 * On API request failure, logs a warning, not an error as image failures do, and requeues the same
 * payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class ApiRequestErrorHandler (
    private val queue: OperationalQueue,
    private val payload: APIRequestPayload
) : (Error) -> Unit {
    override fun invoke(error: Error) = onRequestError(error)

    private fun onRequestError(error: Error) {
        queue.logger.warning(lambda = ApiRequestErrorLog(error))
        queue.requeue(payload)
    }
}
