/*
 * Value object for an engine's back and forward URLs, with toMap turning it into string-keyed
 * entries.
 */
package com.selviren.klarnabrowser.features.history

data class BackForwardHistory(
    val previousUrl: String? = null,
    val nextUrl: String? = null,
    val backUrls: List<String>? = null,
    val forwardUrls: List<String>? = null,

    ) {

    /**
     * Null fields stay in the map as null values rather than being omitted.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "previousUrl" to previousUrl,
        "nextUrl" to nextUrl,
        "backUrls" to backUrls,
        "forwardUrls" to forwardUrls,
    )
}
