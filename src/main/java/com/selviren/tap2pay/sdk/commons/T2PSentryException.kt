/*
 * Defines a closed set of error cases for Sentry reporting, each supplying a fixed readable
 * message and a fingerprint code. Because the class is sealed, a `when` over it can be exhaustive
 * without an else branch. Cases built from a throwable pass it to Exception as the cause, and all
 * other cases have none.
 */
package com.selviren.tap2pay.sdk.commons

/**
 * A custom exception to represent the errors that are reported to Sentry.
 */
sealed class T2PSentryException(throwable: Throwable? = null) : Exception(throwable) {

    /**
     * Subclasses must supply a non-null message, replacing Throwable's nullable one, and each
     * computes it once at construction.
     */
    abstract override val message: String

    /**
     * Built from a category prefix plus either a fixed tag or a caller-supplied code, so cases
     * that embed a code yield different fingerprints per code.
     */
    abstract val fingerprintCode: String

    /**
     * Processing a push message failed.
     */
    data class PushProcessingError(val code: String?, val errorMessage: String) : T2PSentryException() {
        override val message: String = "Failed to process push: $errorMessage"
        /**
         * A null code renders literally, giving "pushProcessing: null".
         */
        override val fingerprintCode: String = "pushProcessing: $code"
    }

    /**
     * Configuring the SDK failed.
     */
    data class SdkConfigurationFailed(val throwable: Throwable?) : T2PSentryException(throwable) {
        /**
         * Uses the cause's message when there is one, and falls back to the fixed text when the
         * throwable or its message is null.
         */
        override val message: String = throwable?.message ?: "MobileGatewayService::configure failed"
        override val fingerprintCode: String = "pushProcessing: sdkConfigurationFailed"
    }

    /**
     * The content of a push message is not supported.
     */
    data class UnsupportedPushMessage(val content: String?) : T2PSentryException() {
        /**
         * A null content renders as "Invalid push content: null".
         */
        override val message: String = "Invalid push content: $content"
        override val fingerprintCode: String = "pushProcessing: unSupportedPushMessage"
    }

    /**
     * The card id sent for a replenishment was invalid.
     */
    data object InvalidDigitalCardId : T2PSentryException() {
        /**
         * As a data object it is a single shared instance with no fields.
         */
        override val message: String = "During Replenishment triggered by MG, the cardId sent was invalid"
        override val fingerprintCode: String = "pushProcessing: invalidDigitalCardId"
    }

    /**
     * Replenishing a token failed.
     */
    data class TokenReplenishmentError(val code: String?, val errorMessage: String) : T2PSentryException() {
        override val message: String = "Failed to replenish token: $errorMessage"
        override val fingerprintCode: String = "tokenReplenishment: $code"
    }

    /**
     * Updating the FCM push token failed.
     */
    data class PushTokenUpdateError(val code: String?) : T2PSentryException() {
        /**
         * The message ignores the code, so only the fingerprint tells codes apart.
         */
        override val message: String = "Failed to update fcm push token"
        override val fingerprintCode: String = "tokenUpdate: $code"
    }

    data object AppBackgroundedDuringPayment : T2PSentryException(null) {
        override val message: String = "App was sent to background during payment."
        override val fingerprintCode: String = "preferredHceService: appBackgroundedDuringPayment"
    }

    /**
     * The device does not support changing the preferred HCE service.
     */
    data class PreferredHceServiceUnsupported(val reason: String? = null) : T2PSentryException(null) {
        /**
         * With the default null reason the message ends in ": null".
         */
        override val message: String = "Device does not support changing preferred HCE service: $reason"
        override val fingerprintCode: String = "preferredHceServiceChange: unsupported"
    }

    /**
     * Checking support for the preferred HCE service failed.
     */
    data class PreferredHceServiceCheckFailed(val reason: String? = null) : T2PSentryException(null) {
        override val message: String = "Failed to check preferred HCE service support: $reason"
        override val fingerprintCode: String = "preferredHceService: checkFailed"
    }

    /**
     * An unhandled exception was caught.
     */
    data class UnhandledException(val throwable: Throwable?) : T2PSentryException(throwable) {
        /**
         * Same fallback as SdkConfigurationFailed: the cause's message, otherwise fixed text.
         */
        override val message: String = throwable?.message ?: "We caught an unhandled exception."
        override val fingerprintCode: String = "uncaught: UNKNOWN"
    }
}
