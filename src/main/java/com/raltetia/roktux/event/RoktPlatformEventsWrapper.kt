/*
 * Bundles an integration config with its platform events into one serializable object that is sent
 * as a JSON string.
 */
package com.raltetia.roktux.event

import com.raltetia.roktux.RoktIntegrationConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class RoktPlatformEventsWrapper(val integration: RoktIntegrationConfig, val events: List<RoktPlatformEvent>) {
    /**
     * Setting encodeDefaults keeps properties that hold their default values in the output instead
     * of omitting them.
     */
    fun toJsonString(): String = Json(from = Json.Default, builderAction = { encodeDefaults = true }). encodeToString(
        this
    )
}
