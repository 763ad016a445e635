/*
 * Reads device details from android.os.Build on each access.
 */
package com.raltetia.roktsdk

import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

import com.raltetia.core.utilities.Utils

@StabilityInferred(parameters = 0)
internal object RoktBuildConfig {
    val versionRelease: String
        get() = Build.VERSION.RELEASE

    val deviceName: String
        get() = when {
            // This check is case-sensitive. A model that already starts with the manufacturer is
            // returned alone, capitalized, to avoid repeating the name. Otherwise the capitalized
            // manufacturer is put in front of the model.
            deviceModel.startsWith(deviceManufacturer) -> Utils.safeCapitalize(deviceModel)
            else -> "${Utils.safeCapitalize(deviceManufacturer)} $deviceModel"
        }

    private val deviceManufacturer: String
        get() = Build.MANUFACTURER

    private val deviceModel: String
        get() = Build.MODEL
}
