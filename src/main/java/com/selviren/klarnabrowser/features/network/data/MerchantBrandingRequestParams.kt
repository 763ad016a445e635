/*
 * Bundles a request URL with optional sessionId and noCache, both defaulting to null.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantBrandingRequestParams(
    val url: String,
    val sessionId: String? = null,
    val noCache: Boolean? = null
)
