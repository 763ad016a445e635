/*
 * Holds one sign-in session's parameters and builds them through create, which normalizes the
 * scope and fills nonce and state with fresh random UUID strings. codeVerifier starts null and is
 * the only var field, so it can be assigned after creation.
 */
package com.selviren.mobile.sdk.core.signin

import com.selviren.mobile.sdk.core.util.RandomUtil

internal data class SignInSessionData(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val nonce: String?,
    val state: String?,
    var codeVerifier: String?
) {

    companion object {

        // Ensures the "openid" scope is always requested.
        fun normalizeScope(scope: String?): String {
            // Null, empty or whitespace-only input yields just "openid".
            if (scope.isNullOrBlank()) return "openid"
            // Example: " profile " becomes "profile openid", while "openid email" is only trimmed.
            return if (scope.contains("openid")) scope.trim() else "${scope.trim()} openid"
        }

        fun create(
            clientId: String?,
            scope: String?,
            market: String?,
            locale: String?,
            redirectUri: String?,
            funnelId: String?
        ): SignInSessionData {

            val randomUtil = RandomUtil
            return SignInSessionData(
                clientId = clientId,
                scope = normalizeScope(scope),
                market = market,
                locale = locale,
                redirectUri = redirectUri,
                funnelId = funnelId,
                nonce = randomUtil.uuid().toString(),
                state = randomUtil.uuid().toString(),
                codeVerifier = null
            )
        }
    }
}
