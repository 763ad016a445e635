/*
 * Holds, as static string constants, the parameter names and fixed values of an OAuth 2.0 / OpenID
 * Connect authorization-code sign-in with PKCE, plus a timeout. The class keeps no state, and its
 * single instance only offers a non-static handle to the same constants.
 */
package com.selviren.mobile.sdk.core.signin;

import org.jetbrains.annotations.NotNull;

public final class SignInConstants {

    @NotNull
    public static final String clientId = "client_id";

    @NotNull
    public static final String redirectUri = "redirect_uri";

    @NotNull
    public static final String scope = "scope";

    @NotNull
    public static final String market = "market";

    @NotNull
    public static final String uiLocales = "ui_locales";

    @NotNull
    public static final String nonce = "nonce";

    @NotNull
    public static final String state = "state";

    @NotNull
    public static final String responseType = "response_type";

    @NotNull
    public static final String codeChallengeMethod = "code_challenge_method";

    /**
     * The PKCE method value sent under code_challenge_method; it states that the challenge is the
     * base64url-encoded SHA-256 hash of the code_verifier.
     */
    @NotNull
    public static final String codeChallengeMethodS256 = "S256";

    @NotNull
    public static final String codeChallenge = "code_challenge";

    @NotNull
    public static final String funnelId = "funnel_id";

    @NotNull
    public static final String prompt = "prompt";

    @NotNull
    public static final String code = "code";

    @NotNull
    public static final String codeVerifier = "code_verifier";

    @NotNull
    public static final String grantType = "grant_type";

    /**
     * The grant_type value used when exchanging a returned code, together with the code_verifier,
     * for tokens.
     */
    @NotNull
    public static final String authorizationCode = "authorization_code";

    @NotNull
    public static final String error = "error";

    @NotNull
    public static final String errorDescription = "error_description";

    @NotNull
    public static final String tokenizationId = "tokenization_id";

    /**
     * 3000 milliseconds, that is three seconds; stored as a long to suit millisecond-based APIs.
     */
    public static final long timeoutMillis = 3000L;

    /**
     * Because every field is static, this instance carries no data of its own.
     */
    @NotNull
    public static final SignInConstants instance = new SignInConstants();

    /**
     * Private, so the only instance that can exist is the one created above.
     */
    private SignInConstants() {
    }

}
