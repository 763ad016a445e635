package com.selviren.mobile.sdk.core.webview

import android.webkit.WebView
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** A web view the app added to the SDK, held weakly. */
class WebViewWrapper(webView: WebView) {
    val webView: WebView? by WeakReferenceDelegate(webView)
}
