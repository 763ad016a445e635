package com.selviren.mobile.sdk.api.hybrid

import android.webkit.WebView
import com.selviren.mobile.sdk.KlarnaMobileSDKError

/**
 * The older single callback: fullscreen transitions and errors together.
 */
interface KlarnaHybridSDKCallback : KlarnaFullscreenEventCallback {
    fun onErrorOccurred(webView: WebView, error: KlarnaMobileSDKError)
}
