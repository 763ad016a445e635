package com.selviren.mobile.sdk.core.standalonewebview

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/** The clients a standalone web view is given. */
class StandaloneWebViewClient(val webViewClient: WebViewClient, val webChromeClient: WebChromeClient)
