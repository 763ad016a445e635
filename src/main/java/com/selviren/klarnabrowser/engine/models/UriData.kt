package com.selviren.klarnabrowser.engine.models

/**
 * Represents URI information: the full url with its host and scheme.
 */
data class UriData(
    val url: String,
    val host: String?,
    val scheme: String?
) {
    /**
     * Printing yields only the url; host and scheme are left out.
     */
    override fun toString() = url
}
