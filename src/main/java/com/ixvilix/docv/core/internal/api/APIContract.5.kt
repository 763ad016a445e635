/*
 * Describes feature configuration as kotlinx-serializable types, where each sealed interface adds
 * one field (enabled, then auto, then captureDelay) and PassportCapture implements all three.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal object APIContract {
    internal object FeatureConfig {
        @Serializable
        sealed interface IConfiguredFeature {
            val enabled: Boolean
        }

        @Serializable
        sealed interface ICaptureFeature : IConfiguredFeature {
            val auto: Boolean
        }

        @Serializable
        sealed interface IModelConfigFeature : ICaptureFeature {
            val captureDelay: Long
        }

        /**
         * When encoded through a sealed interface type, this name is the class discriminator
         * value.
         */
        @Serializable
        @SerialName("passportCapture")
        data class PassportCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0,
        ) : IModelConfigFeature

        @Serializable
        data class PostCaptureConfig(
            val postCaptureGlobalEnabled: Boolean = false,
        )
    }
}
