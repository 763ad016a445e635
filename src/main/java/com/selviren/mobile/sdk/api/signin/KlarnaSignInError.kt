/*
 * Describes sign-in failures as a KlarnaMobileSDKError with a name, message, fatal flag, optional
 * session id and extra params. The companion holds the fixed error-name strings, and ParamKey
 * holds the keys used inside params.
 */
package com.selviren.mobile.sdk.api.signin

import com.selviren.mobile.sdk.KlarnaMobileSDKError

data class KlarnaSignInError internal constructor(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?,
    override val params: Map<String, Any> = emptyMap(),
) : KlarnaMobileSDKError(name, message, isFatal, sessionId, params) {

    /**
     * Error-name constants. Each value is the constant's own name with the KlarnaSignInError
     * prefix.
     */
    internal companion object {
        const val AlreadyInProgress = "KlarnaSignInErrorAlreadyInProgress"
        const val InvalidClientID = "KlarnaSignInErrorInvalidClientID"
        const val InvalidScope = "KlarnaSignInErrorInvalidScope"
        const val InvalidMarket = "KlarnaSignInErrorInvalidMarket"
        const val InvalidCustomTabsReturnUrl = "KlarnaSignInErrorInvalidCustomTabsReturnUrl"
        const val TokenizationCallbackTimeout = "KlarnaSignInErrorTokenizationCallbackTimeout"
        const val SignInFailed = "KlarnaSignInErrorSignInFailed"
        const val RenderButtonFailed = "KlarnaSignInErrorRenderButtonFailed"
        const val MissingTokenizationCallback = "KlarnaSignInErrorMissingTokenizationCallback"
    }

    /**
     * Keys for entries in params. Since params defaults to an empty map, these entries may be
     * absent.
     */
    internal object ParamKey {
        const val Error = "error"
        const val ErrorDescription = "errorDescription"
    }
}
