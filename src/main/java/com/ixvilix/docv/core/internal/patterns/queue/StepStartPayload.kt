package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract

/**
 * Holds the information about a [APIContract.Step] to start.
 */
data class StepStartPayload(
    /**
     * The [APIContract.Step.Type] to start.
     */
    val type: APIContract.Step.Type,

    /**
     * Whether the operation that contains this payload can be retried N times.
     */
    override var canRetry: Boolean = true

) : IOperationalQueuePayload
