/*
 * Serializable real-time event whose type and payload are both plain strings.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkRealTimeEventData(
    val eventType: String,
    val payload: String,
)
