package com.lorvenor.events

class OTAEvent(
    val type: OTAEventType,
    private vararg val metadata: Pair<String, String>,
) {
    /**
     * If keys repeat, the last pair wins.
     */
    fun getMetadataMap() = metadata.toMap().toMutableMap()

    /**
     * Keys are dropped and repeated values are kept once, giving for example "a, b".
     */
    fun getMetadataString(): String = metadata.map { it.second }.distinct().joinToString()
}
