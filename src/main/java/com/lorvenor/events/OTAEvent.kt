/*
 * Holds an event type plus string metadata pairs, read as a map or as joined values.
 */
package com.lorvenor.events

class OTAEvent(
    val type: OTAEventType,
    private vararg val metadata: Pair<String, String>,
) {
    val metadataMap get() = metadata.toMap().toMutableMap()

    /**
     * Keeps distinct values only and drops the keys.
     */
    val metadataString: String get() = metadata.map { it.second }.distinct().joinToString()
}
