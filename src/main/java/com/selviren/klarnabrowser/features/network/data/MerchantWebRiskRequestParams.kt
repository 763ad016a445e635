/*
 * Input for a merchant web-risk lookup: the URL, plus an optional session and source.
 */
package com.selviren.klarnabrowser.features.network.data

class MerchantWebRiskRequestParams(
    val url: String,
    val sessionId: String? = null,
    val source: String? = null
)
