package com.selviren.mobile.sdk.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/** The web view the SDK creates for its own components: the pages it shows run scripts and keep their storage. */
@SuppressLint("SetJavaScriptEnabled")
class KlarnaWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
