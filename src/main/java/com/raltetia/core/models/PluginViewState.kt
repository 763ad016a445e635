/*
 * Serializable snapshot of a plugin's view: offer index, named integer custom states, a nested map
 * of them, and dismissed flag.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
public data class PluginViewState(
    val pluginId: String,
    val offerIndex: Int,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    val pluginDismissed: Boolean,
)
