/*
 * Maps three kinds of cached record (experience responses, experiences view states and plugin view
 * states) onto JSON files held by CacheDataService. Each getter and setter first picks the
 * attribute map, then builds a file name from the id and the map's hash, then decodes or encodes
 * with the injected Json instance. A read finds a write only when both build the same name, so
 * callers must pass the same id, attributes and override on both sides. Every getter turns any
 * thrown failure into null.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.network.model.NetworkExperienceResponse
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Implementation of [RoktCacheDataSource] that uses [CacheDataService] for disk I/O.
 * This class handles serialization/deserialization with kotlinx.serialization and attribute-hash-based cache keys.
 */
class RoktCacheDataSourceImpl(
    private val cacheDataService: CacheDataService,
    private val json: Json,
) : RoktCacheDataSource {
    /**
     * Generates a cache key for an experience based on id and attributes.
     */
    private fun experienceCacheKey(
        id: String,
        attributes: Map<String, String>,
    ): String {
        // Equal maps must give equal hashes, or a later read will not find the file. The three key
        // builders differ only by prefix and, for plugin view states, a pluginId suffix.
        val attributesHash = Utils.computeHash(attributes)
        return "experiences_${id}_${attributesHash}.json"
    }

    /**
     * Generates a cache key for experiences view state based on id and attributes.
     */
    private fun experiencesViewStateCacheKey(
        id: String,
        attributes: Map<String, String>,
    ): String {
        val attributesHash = Utils.computeHash(attributes)
        return "experiences_viewstate_${id}_${attributesHash}.json"
    }

    /**
     * Generates a cache key for plugin view state based on id, attributes, and pluginId.
     */
    private fun pluginViewStateCacheKey(
        id: String,
        attributes: Map<String, String>,
        pluginId: String,
    ): String {
        val attributesHash = Utils.computeHash(attributes)
        return "viewstate_${id}_${attributesHash}_${pluginId}.json"
    }

    override suspend fun clearCache() {
        // This removes every entry of all three kinds at once, because they share one cache
        // folder.
        cacheDataService.clearCache()
    }

    // ===== Experience Methods =====

    override suspend fun getCachedExperience(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
    ): NetworkExperienceResponse? =
        try {
            // A non-empty override replaces the attributes outright rather than merging with them.
            // With attributes {a=1} and override {b=2}, the key hashes only {b=2}. With an empty
            // override, it hashes {a=1}.
            val attributesToUse = attributesOverride.ifEmpty { attributes }
            val cacheKey = experienceCacheKey(id, attributesToUse)
            // A missing file makes getCachedData return null, and decoding is skipped. The
            // nullable serializer lets a stored JSON null decode to null, and the catch below
            // turns any parse error into null.
            cacheDataService.getCachedData(cacheKey)?.let { jsonString ->
                json.decodeFromString(NetworkExperienceResponse.serializer().nullable, jsonString)
            }
        } catch (_: Throwable) {
            null
        }

    override suspend fun setCachedExperience(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
        response: NetworkExperienceResponse,
    ): Boolean =
        try {
            val attributesToUse = attributesOverride.ifEmpty { attributes }
            val cacheKey = experienceCacheKey(id, attributesToUse)
            // Writing uses the non-nullable serializer, because response cannot be null here.
            val jsonString = json.encodeToString(NetworkExperienceResponse.serializer(), response)
            cacheDataService.cacheData(cacheKey, jsonString)
        } catch (_: Throwable) {
            // Caching failures are non-fatal
            false
        }

    // ===== Experiences ViewState Methods =====

    override suspend fun getExperiencesViewState(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
    ): ExperiencesViewState? =
        try {
            val attributesToUse = attributesOverride.ifEmpty { attributes }
            val cacheKey = experiencesViewStateCacheKey(id, attributesToUse)
            cacheDataService.getCachedData(cacheKey)?.let { jsonString ->
                json.decodeFromString(ExperiencesViewState.serializer().nullable, jsonString)
            }
        } catch (_: Throwable) {
            null
        }

    override suspend fun setExperiencesViewState(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
        viewState: ExperiencesViewState,
    ): Boolean {
        val attributesToUse = attributesOverride.ifEmpty { attributes }
        val cacheKey = experiencesViewStateCacheKey(id, attributesToUse)
        val jsonString = json.encodeToString(ExperiencesViewState.serializer(), viewState)
        // This returns what cacheData reports: true once the file is written, false if the write
        // failed.
        return cacheDataService.cacheData(cacheKey, jsonString)
    }

    // ===== Plugin ViewState Methods =====

    override suspend fun getPluginViewState(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
        pluginId: String,
    ): PluginViewState? =
        try {
            val attributesToUse = attributesOverride.ifEmpty { attributes }
            // Reads are keyed by the pluginId argument, while setPluginViewState keys by
            // viewState.pluginId. A read only finds a write when those two values match.
            val cacheKey = pluginViewStateCacheKey(id, attributesToUse, pluginId)
            cacheDataService.getCachedData(cacheKey)?.let { jsonString ->
                json.decodeFromString(PluginViewState.serializer().nullable, jsonString)
            }
        } catch (_: Throwable) {
            null
        }

    override suspend fun setPluginViewState(
        id: String,
        attributes: Map<String, String>,
        attributesOverride: Map<String, String>,
        viewState: PluginViewState,
    ): Boolean {
        val attributesToUse = attributesOverride.ifEmpty { attributes }
        val cacheKey = pluginViewStateCacheKey(id, attributesToUse, viewState.pluginId)
        val jsonString = json.encodeToString(PluginViewState.serializer(), viewState)
        return cacheDataService.cacheData(cacheKey, jsonString)
    }
}
