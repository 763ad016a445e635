/*
 * Defines the serializable data shapes for API requests and responses, grouped under nested
 * namespace objects for device and feature settings. Incoming platform strings become Platform
 * enum values through fromString, and DocumentCapture supplies the properties that
 * IModelConfigFeature declares.
 */
package com.ixvilix.docv.core.internal.api

import io.ktor.util.toUpperCasePreservingASCIIRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object APIContract {

    object Device {
        @Serializable
        internal enum class Platform {
            APPLE,
            GOOGLE,
            WEB;

            companion object {
                /**
                 * Returns a Platform based on the given a string.
                 *
                 * The function takes a string as an input and returns the corresponding Platform. The input should be either
                 * "APPLE", "GOOGLE", or "WEB". The function uses a case-insensitive match to determine the platform. If the
                 * input doesn't match any of the predefined platforms, it returns the WEB platform.
                 *
                 * @param platform The string representation of the platform.
                 * @return The Platform based on the input string.
                 */
                fun fromString(platform: String): Platform {
                    // ASCII-only uppercasing keeps the match from depending on the device locale,
                    // so "google" maps to GOOGLE under every locale.
                    return when (platform.toUpperCasePreservingASCIIRules()) {
                        "APPLE" -> APPLE
                        "GOOGLE" -> GOOGLE
                        else -> WEB
                    }
                }
            }
        }
    }

    object FeatureConfig {
        /**
         * Represents the data device information.
         *
         * @property sdkVersion The version of the SDK.
         * @property platform The platform identifier.
         */
        @Serializable
        data class DeviceData(val sdkVersion: String, val platform: String)

        /**
         * The serial name replaces the class name in the serialized descriptor, for example as the
         * type discriminator when this class is encoded polymorphically.
         */
        @SerialName("documentCapture")
        @Serializable
        internal data class DocumentCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0L
        ) : IModelConfigFeature

        /**
         * Because enabled defaults to false, a payload that omits the field decodes as disabled.
         */
        @Serializable
        data class D2mSmsConfig(
            val enabled: Boolean = false
        )
    }
}
