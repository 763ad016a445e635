package com.selviren.mobile.sdk.core.natives

/** The features the SDK tells the page about in the handshake. */
object HandshakeFeatures {
    fun isAuthenticationBrowserFeatureSupported(): Boolean = true
}
