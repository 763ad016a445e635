/*
 * Carries a URL and title pair that kotlinx.serialization can encode and decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeLink(
    val url: String,
    val title: String
)
