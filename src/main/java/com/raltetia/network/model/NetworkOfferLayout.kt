/*
 * Serializable offer holding campaign and creative identifiers plus that creative's layout.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOfferLayout(
    val campaignId: String,
    val creativeId: String,
    val creative: NetworkCreativeLayout,
)
