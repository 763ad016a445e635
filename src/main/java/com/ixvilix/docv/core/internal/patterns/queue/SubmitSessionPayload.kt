package com.ixvilix.docv.core.internal.patterns.queue

/**
 * Holds information about a submission to perform.
 */
data class SubmitSessionPayload(
    /**
     * Whether the operation that contains this payload can be retried N times.
     */
    override var canRetry: Boolean = true

) : IOperationalQueuePayload
