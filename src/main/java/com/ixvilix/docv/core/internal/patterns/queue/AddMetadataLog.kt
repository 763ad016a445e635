/*
 * Lazily lists all metadata entries comma-separated; empty metadata yields just the prefix.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddMetadataLog(private val payload: MetadataPayload) : () -> String {
    override fun invoke(): String = "Adding Metadata into NetworkQueue: " + payload.metadata.joinToString(", ") { MetadataFormatter(it) }
}
