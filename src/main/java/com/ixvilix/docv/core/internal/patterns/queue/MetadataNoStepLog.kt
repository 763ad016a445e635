/*
 * Lazily builds log text for metadata dropped because no current step exists.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class MetadataNoStepLog (private val payload: MetadataPayload) : () -> String {
    override fun invoke(): String {
        return "Cannot add metadata of $payload due to no current step available."
    }
}
