package com.selviren.mobile.sdk

/**
 * An error the SDK reports to the integrating app: its name, a readable message, whether the
 * component can no longer be used, the session it happened in and any extra parameters.
 */
open class KlarnaMobileSDKError(
    open val name: String,
    open val message: String,
    open val isFatal: Boolean,
    open val sessionId: String?,
    open val params: Map<String, Any> = emptyMap()
) {
    override fun toString(): String = "$name: $message (fatal: $isFatal, sessionId: $sessionId)"
}
