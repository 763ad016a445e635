package com.ixvilix.docv.core.internal.patterns.queue

/**
 * A specific implementation of the payload for dispatching API-related request of the "Final" event.
 *
 * @property canRetry is a flag that indicates if the payload is valid to be retried when
 * the original failed.
 */
data class FinalPayload(
    override var canRetry: Boolean = true
) : IOperationalQueuePayload
