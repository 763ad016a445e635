package com.selviren.mobile.sdk.core.util.platform

import android.webkit.WebView
import com.selviren.mobile.sdk.core.log.logError

/** Loads the data into the web view under the base URL; a web view that can't take it is logged, not thrown. */
fun WebView.loadDataWithBaseUrl(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
    try {
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    } catch (e: Throwable) {
        logError(this, "Failed to load data in the web view: ${e.message}")
    }
}
