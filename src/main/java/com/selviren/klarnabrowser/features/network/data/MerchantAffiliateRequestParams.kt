package com.selviren.klarnabrowser.features.network.data

/**
 * Parameters representing a request to fetch affiliate metadata for a given url.
 */
data class MerchantAffiliateRequestParams(
    val url: String,
    val sessionId: String? = null,
    val source: String? = null,
)
