package com.selviren.mobile.sdk.core.util.platform

/** The URL the authentication browser hands back to the app with: the app's return URL. */
object IntentUtils {
    @Volatile
    private var redirectUri: String? = null

    fun setAuthenticationBrowserRedirectUri(uri: String?) {
        redirectUri = uri
    }

    fun getAuthenticationBrowserRedirectUri(): String? = redirectUri
}
