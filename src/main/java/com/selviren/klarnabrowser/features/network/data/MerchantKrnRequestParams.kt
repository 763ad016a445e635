/*
 * Holds a request URL with optional contextKrn and sessionId, both defaulting to null.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantKrnRequestParams(
    val url: String,
    val contextKrn: String? = null,
    val sessionId: String? = null
)
