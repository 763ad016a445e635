/*
 * Serializes a capture region's screen points and selfie radius into a JSON string through
 * kotlinx.serialization.
 */
package com.ixvilix.valnoTo.core.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Coordinates(
    val topLeft: ScreenPoint,
    val bottomRight: ScreenPoint,
    val center: ScreenPoint,
    val selfieRadius: Float
) {
    fun toJsonString(): String {
        // A new Json instance is built on each call; encodeDefaults writes properties equal to
        // their defaults instead of omitting them.
        val json = Json {
            encodeDefaults = true
        }
        return json.encodeToString(Coordinates.serializer(), this)
    }
}
