/*
 * Defines a closed set of controller states, each pairing a fixed name string with optional
 * session data.
 */
package com.selviren.mobile.sdk.core.signin

/**
 * Represents the lifecycle state of [SignInController].
 */
internal sealed class SignInControllerState(
    val stateName: String,
    val sessionData: SignInSessionData?
) {

    companion object {
        const val IDLE_STATE = "idle"
        const val AUTH_STATE = "auth"
        const val TOKEN_EXCHANGE_STATE = "tokenExchange"
    }

    /**
     * A single shared instance, and the only state that never carries session data.
     */
    object Idle : SignInControllerState(IDLE_STATE, null)
    class Auth(data: SignInSessionData?) : SignInControllerState(AUTH_STATE, data)
    class TokenExchange(data: SignInSessionData?) : SignInControllerState(TOKEN_EXCHANGE_STATE, data)
}
