/*
 * Serializable two-value signal kind, encoded by kotlinx under each constant's name.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSignalType {
    SignalResponse,
    SignalGatedResponse
}
