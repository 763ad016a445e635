/*
 * Resolves the runtime configuration on the IO dispatcher. With no toggles it reads the JSON file
 * in the app's files directory. With toggles it maps them onto RunTimeConfig and writes the result
 * back to that file. A mapping or write failure falls back to the stored file, and an unreadable
 * file falls back to defaults.
 */
package com.selviren.tap2pay

import android.content.Context
import com.google.gson.Gson
import com.selviren.tap2pay.sdk.commons.T2PLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the [RunTimeConfig] from persistent storage, including any changes made via [toggles].
 * If [toggles] is provided:
 * - it will be used to update the stored configurations
 * - the updated configuration is returned
 * - no changes are made to persistent storage if the toggles are not well-structured
 * If [toggles] is not provided:
 * - the last stored configuration will be returned if it exists
 * - otherwise, the default [RunTimeConfig] is returned
 */
suspend fun getOrUpdateRunTimeConfig(
    context: Context,
    toggles: Map<String, Any>?,
): RunTimeConfig = withContext(Dispatchers.IO) {
    // Falls back to the default config when the stored file is missing or unreadable
    fun readConfigOrDefault(
        scope: CoroutineScope,
        file: File,
        gson: Gson,
    ) = kotlin.runCatching {
        val jsonConfig = file.readText()
        return@runCatching gson.fromJson(jsonConfig, RunTimeConfig::class.java)
    }.getOrElse { exception ->
        T2PLogger.e(
            "Failed to read configs toggle, returning default config",
            exception,
        )
        return@getOrElse RunTimeConfig()
    }

    // The read and write paths share this one file, so a successful update is what later calls
    // with null toggles return.
    val file = File(context.filesDir.absolutePath + "/t2p_toggles.json")
    val gson = Gson()

    if (toggles == null) {
        return@withContext readConfigOrDefault(
            scope = this,
            file = file,
            gson = gson,
        )
    }

    val config = kotlin.runCatching {
        // The map is turned into a JSON tree so Gson can bind keys to RunTimeConfig fields; a
        // value of the wrong type throws and yields null below.
        val jsonToggles = gson.toJsonTree(toggles)
        gson.fromJson(jsonToggles, RunTimeConfig::class.java).also { result ->
            val jsonConfig = gson.toJson(result)
            // A failed write also makes the result null, so the mapped config is discarded and the
            // stored one is read instead.
            file.writeText(jsonConfig)
            T2PLogger.d("Updated t2p toggles: $jsonConfig")
        }
    }.getOrNull()

    if (config == null) {
        T2PLogger.e("Map doesn't match RunTimeConfig structure, not writing to storage")
        return@withContext readConfigOrDefault(
            scope = this,
            file = file,
            gson = gson,
        )
    }

    return@withContext config
}
