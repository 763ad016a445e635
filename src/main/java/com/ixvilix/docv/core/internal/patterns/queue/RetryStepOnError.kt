/*
 * Acts as the failure callback for a create-step request: whatever the error, it puts the
 * undelivered payload back on the queue so it is attempted again.
 */
package com.ixvilix.docv.core.internal.patterns.queue

/**
 * [RetryStepOnError] re-inserts the payload into the operational queue when a create step
 * network request fails.
 *
 * @param queue [OperationalQueue] The OperationalQueue impl to re-insert the failed payload.
 * @param payload [StepStartPayload] The payload that was not delivered.
 */
class RetryStepOnError(
    private val queue: OperationalQueue,
    private val payload: StepStartPayload
) : (Error) -> Unit {

    /**
     * [invoke] re-inserts the failed payload back into the operational queue.
     *
     * @param error [Error] The error from the network.
     */
    override fun invoke(error: Error) {
        // The error is not inspected or logged here; every failure leads to a requeue.
        queue.requeue(payload)
    }
}
