/*
 * Reads settings from a raw resource named config in the app package, parsed with
 * java.util.Properties, and turns its sdkEnvironment entry into an Environments value. Both
 * failures in readConfigValue are logged through FS and give null, which getSdkEnvironment treats
 * like a missing or blank entry and maps to Release.
 */
package com.ixvilix.valnoTo.sdk

import android.content.Context
import android.content.res.Resources
import com.fullstory.FS
import com.ixvilix.docv.core.internal.Environments
import java.io.IOException
import java.util.Properties

object EnvironmentTarget {

    fun readConfigValue(context: Context, key: String): String? {
        val resources = context.resources
        try {
            // getIdentifier gives 0 when no such resource exists, so openRawResource throws
            // NotFoundException and the first catch handles it.
            val rawResId = resources.getIdentifier("config", "raw", context.packageName)
            val config = Properties()
            resources.openRawResource(rawResId).use { inputStream -> config.load(inputStream) }
            return config.getProperty(key)
        } catch (exception: Resources.NotFoundException) {
            FS.log_e("Config File Not Found", exception.message.toString())
        } catch (exception: IOException) {
            FS.log_e("Failed to Open Config File", exception.message.toString())
        }
        return null
    }

    fun getSdkEnvironment(context: Context): Environments {
        val value = readConfigValue(context, "sdkEnvironment")
        return if (value.isNullOrBlank()) {
            Environments.Release
        } else {
            Environments.find(value)
        }
    }
}
