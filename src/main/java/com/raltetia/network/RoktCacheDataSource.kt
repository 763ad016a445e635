/*
 * A cache contract whose entries are keyed by a view name together with attribute and identifier
 * maps. It stores three kinds of value: a raw experience response, an experiences view state, and
 * a plugin view state.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.NetworkExperienceResponse

interface RoktCacheDataSource {
    /**
     * Yields the cached response for the given key, or null when nothing is stored. Callers must
     * pass the same maps they used when storing.
     */
    suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
    ): NetworkExperienceResponse?

    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
    ): ExperiencesViewState?

    /**
     * Unlike its setter, this method takes a separate pluginId. This lets one view key hold states
     * for several plugins.
     */
    suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
        pluginId: String,
    ): PluginViewState?

    /**
     * The setters report whether the write took effect.
     */
    suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
        networkExperienceResponse: NetworkExperienceResponse,
    ): Boolean

    suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
        experiencesViewState: ExperiencesViewState,
    ): Boolean

    suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        identifiers: Map<String, String>,
        pluginViewState: PluginViewState,
    ): Boolean

    suspend fun clearCache()
}
