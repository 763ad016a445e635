package com.selviren.klarnabrowser.features.network.data

internal class MerchantWebRiskRequestParams(
    val url: String,
    val sessionId: String? = null,
    val source: String? = null
)
