/*
 * Attaches a StandaloneWebViewClient's view and chrome clients to a WebView.
 */
package com.selviren.mobile.sdk.core.standalonewebview

import android.webkit.WebView
import com.fullstory.FS

internal fun WebView.installClients(client: StandaloneWebViewClient) {
    FS.setWebViewClient(this, client.webViewClient)
    // Unlike the view client, the chrome client is assigned directly.
    this.webChromeClient = client.webChromeClient
}
