/*
 * Carries four string values as an immutable record that kotlinx.serialization can encode and
 * decode.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkObjectData(
    val durationMs: String,
    val isSupported: String,
    val trigger: String,
    val browserType: String,
)
