/*
 * Keeps one parsed configuration for the process. getInstance hands out a single manager, and
 * getAsset or load parses the config asset with Gson through an AssetReader, then serves the
 * cached result. A failed read leaves the cache empty, so the next call reads again.
 */
package com.selviren.mobile.sdk.core.io.assets.manager.config

import com.google.gson.Gson
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.reader.AssetReader
import com.selviren.mobile.sdk.core.io.configuration.model.config.ConfigFile
import com.selviren.mobile.sdk.core.io.configuration.model.config.Configuration
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The SDK's configuration, one for the process, read from its asset when first asked for. */
class ConfigManager private constructor(parentComponent: SdkComponent?) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Volatile so that getAsset sees a value that load set on another thread without taking the
     * lock.
     */
    @Volatile
    private var asset: ConfigFile? = null

    fun getAsset(): ConfigFile? = asset ?: load()

    fun getConfiguration(): Configuration? = getAsset()?.configuration

    @Synchronized
    fun load(): ConfigFile? {
        // Checked again under the lock so that two threads racing past getAsset read the file only
        // once.
        asset?.let { return it }
        val reader = AssetReader(this, { Gson().fromJson(it, ConfigFile::class.java) }, KlarnaAssetName.Config)
        return reader.read().also { asset = it }
    }

    companion object {
        @Volatile
        private var instance: ConfigManager? = null

        /** The process's manager; the component asking becomes its parent (for reporting). */
        @JvmStatic
        @Synchronized
        fun getInstance(component: SdkComponent?): ConfigManager =
            (instance ?: ConfigManager(component).also { instance = it }).also { it.parentComponent = component }
    }
}
