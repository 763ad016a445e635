package com.selviren.mobile.sdk.core.webview.listeners

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A file the page links to (a download the web view can't show) opens in the device's browser,
 * which downloads it. The sandboxed in-app browser is not part of this app (see
 * SandboxBrowserController), so useSandboxBrowser opens it there too.
 */
class WebViewDownloadListener(
    parentComponent: SdkComponent,
    webView: WebView,
    useSandboxBrowser: Boolean
) : DownloadListener, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    private val webView: WebView? by WeakReferenceDelegate(webView)

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val context = webView?.context ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            logError("Failed to open the download $url: ${e.message}")
        }
    }
}
