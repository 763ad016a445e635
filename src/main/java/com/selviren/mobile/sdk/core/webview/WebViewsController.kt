package com.selviren.mobile.sdk.core.webview

import android.webkit.WebView
import java.lang.ref.WeakReference

/** The web views of a scope. */
class WebViewsController {
    val webViewStorageController = WebViewStorageController()
}

/** The app's own web views ("unowned": the SDK did not create them), in the order they were added. */
class WebViewStorageController {
    private val wrappers = mutableListOf<WebViewWrapper>()

    val primaryUnownedWebViews: List<WeakReference<WebViewWrapper>>
        get() = wrappers.map { WeakReference(it) }

    fun add(webView: WebView): WebViewWrapper =
        find(webView) ?: WebViewWrapper(webView).also { wrappers.add(it) }

    fun find(webView: WebView): WebViewWrapper? = wrappers.firstOrNull { it.webView === webView }

    fun all(): List<WebViewWrapper> = wrappers.filter { it.webView != null }

    fun clear() = wrappers.clear()
}
