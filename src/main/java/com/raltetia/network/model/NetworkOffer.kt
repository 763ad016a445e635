/*
 * Serializable data holding a campaign ID and its network creative.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Compiling this requires NetworkCreative to be serializable too.
 */
@Serializable
data class NetworkOffer(
    val campaignId: String,
    val creative: NetworkCreative
)
