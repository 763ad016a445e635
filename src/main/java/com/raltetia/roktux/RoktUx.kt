/*
 * The renderer's integration details, sent with every batch of platform events so the receiver
 * knows which UX helper on which device produced them (the constants of RoktUxKt).
 */
package com.raltetia.roktux

import android.content.Context
import android.os.Build
import com.raltetia.roktux.utils.getDeviceName
import kotlinx.serialization.Serializable

object RoktUx {
    fun getIntegrationConfig(context: Context): RoktIntegrationConfig = RoktIntegrationConfig(
        name = RoktUxKt.uxHelperName,
        os = RoktUxKt.osName,
        osVersion = Build.VERSION.RELEASE ?: "",
        platform = RoktUxKt.platformName,
        source = RoktUxKt.sourceName,
        deviceType = RoktUxKt.deviceType,
        deviceModel = getDeviceName(),
        packageName = context.packageName,
    )
}

@Serializable
data class RoktIntegrationConfig(
    val name: String,
    val os: String,
    val osVersion: String,
    val platform: String,
    val source: String,
    val deviceType: String,
    val deviceModel: String,
    val packageName: String,
)
