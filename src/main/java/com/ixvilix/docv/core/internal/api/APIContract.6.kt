/*
 * Defines serializable shapes for a feature-configuration exchange: a request carries version and
 * platform; a response returns a config id, device data and configured features.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

internal object APIContract {

    object FeatureConfig {
        @Serializable
        data class Request(
            val version: String,
            val platform: String
        )

        @Serializable
        data class Response(
            val configId: String,
            val deviceData: DeviceData,
            val configurations: List<IConfiguredFeature>,
            val d2mSms: D2mSmsConfig = D2mSmsConfig(),
            val postCaptureConfig: PostCaptureConfig = PostCaptureConfig()
        )
    }

}
