/*
 * Holds kotlinx-serializable API models, nested in objects: a selfie-capture feature setting and
 * the request and response pair for QR-code handover.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//This file is used to store API request models
internal object APIContract {

    object FeatureConfig {
        /**
         * SerialName sets the class name written when this is encoded as IModelConfigFeature; a
         * missing captureDelay decodes as 0.
         */
        @Serializable
        @SerialName("selfieCapture")
        internal data class SelfieCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0L
        ) : IModelConfigFeature
    }


    internal object Handover {
        internal object QrCode {
            @Serializable
            internal data class Request(
                val redirectUrl: String,
            )

            /**
             * Both fields are non-null with no defaults, so decoding fails if either is absent.
             */
            @Serializable
            internal data class Response(
                val url: String,
                val qrData: String,
            )
        }
    }
}
