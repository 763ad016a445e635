/*
 * Passes each page-load progress value, 0 to 100 from WebChromeClient, to the WebViewDelegate
 * after the default handling.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component

import android.webkit.WebChromeClient
import android.webkit.WebView

import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewDelegate

class WCWebChromeClient(private val delegate: WebViewDelegate): WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        delegate.onLoadingProgressUpdate(newProgress)
    }
}
