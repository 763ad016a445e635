package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.model.IMetadata

/**
 * A specific implementation of the payload for dispatching API-related request of the Metadata update.
 *
 * @property metadata is a read-only [Array] of [IMetadata] metric items.
 * @property canRetry is a flag that indicates if the payload is valid to be retried when the original failed.
 */
data class MetadataPayload(
    val metadata: Array<IMetadata>,
    override var canRetry: Boolean = true
) : IOperationalQueuePayload
