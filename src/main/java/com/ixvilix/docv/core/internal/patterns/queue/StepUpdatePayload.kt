package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract

/**
 * Holds the information about a [APIContract.Step] to update.
 */
data class StepUpdatePayload(
    /**
     * The [APIContract.Step.Type] to update.
     */
    val type: APIContract.Step.Type,

    /**
     * The [APIContract.Step.Status] to set.
     */
    val status: APIContract.Step.Status,

    /**
     * Whether the operation that contains this payload can be retried N times.
     */
    override var canRetry: Boolean = true

) : IOperationalQueuePayload
