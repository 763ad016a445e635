package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.imagery.IImageParcel

/**
 * [StepImagePayload] contains a step type and its image for use with an [OperationalQueue] impl.
 *
 * @param type [APIContract.Step.Type] The type of step being performed.
 * @param image [IImageParcel] The image data.
 * @param canRetry [Boolean] for network requests to allow/deny retrying.
 */
data class StepImagePayload(
    val type: APIContract.Step.Type,
    val image: IImageParcel,
    override var canRetry: Boolean = true
) : IOperationalQueuePayload
