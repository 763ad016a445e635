/*
 * Defines the configuration failures under a fixed code base of 12000, and each case adds its own
 * offset. Cases without parameters are singleton objects. The two cases that take parameters are
 * classes, and they build their message when the instance is created.
 */
package com.ixvilix.docv.core.response.errors.external

public sealed class ConfigurationError : IxvilixError() {
    /**
     * This replaces the inherited code outright instead of adding to it. The parent field is set
     * before the subclass initializers run, so each super.code below reads 12000, giving 12010 for
     * FeatureConfigurationFetchError.
     */
    public override val code: Int = 12000

    public object FeatureConfigurationFetchError : ConfigurationError() {
        override val message: String = "Failed to fetch feature configuration from API."
        override val code: Int = super.code + 10
    }

    public object CustomerConfigurationFetchError : ConfigurationError() {
        override val message: String = "Failed to fetch configuration from API."
        override val code: Int = super.code + 20
    }

    // Nested here but derives from WorkflowError, so its code is based on the workflow range
    public object RunConfigFetchError : WorkflowError() {
        override val message: String = "Failed to fetch run configuration from API."
        override val code: Int = super.code + 30
    }

    /**
     * This also derives from WorkflowError, so its code is the workflow base plus 40, not 12040.
     */
    public object RunConfigUploadError : WorkflowError() {
        override val message: String = "Failed to upload run configuration from API."
        override val code: Int = super.code + 40
    }

    public class CameraConfigurationError(cameraId: String? = null) : ConfigurationError() {
        /**
         * A null cameraId selects the missing-component text. Any non-null id, even an empty
         * string, is quoted in the invalid-component text.
         */
        override val message: String = cameraId?.let { "Invalid Camera Component for Camera ID: $cameraId." } ?: "Missing Camera Component."
        override val code: Int = super.code + 50
    }

    public object CameraFeedConfigurationError : ConfigurationError() {
        override val message: String = "Camera feed not initialized. Must start camera feedback first."
        override val code: Int = super.code + 60
    }

    public object CameraCaptureRequired : ConfigurationError() {
        override val message: String = "Invalid action. Requires captured image first."
        override val code: Int = super.code + 70
    }

    public class RequestNotSupported(message: String? = null) : ConfigurationError() {
        /**
         * A message from the caller replaces the default entirely. Only a null message falls back
         * to the default text.
         */
        override val message: String = message ?: "Service not available for selected configuration."
        override val code: Int = super.code + 80
    }
}
