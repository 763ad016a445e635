/*
 * Serializable view state of a view's experience: the view state of each of its plugins.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
public data class ExperiencesViewState(
    val pluginViewStates: List<PluginViewState> = emptyList(),
)
