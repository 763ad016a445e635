package com.selviren.mobile.sdk.core.hybrid

import android.view.View
import android.webkit.WebView
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback

/** The older hybrid callback as an event callback: it has no events, only errors in a web view. */
internal class HybridSDKCallbackEventCallbackWrapper(private val callback: KlarnaHybridSDKCallback) : KlarnaEventCallback {

    override fun onEvent(view: View, eventName: String, params: Map<String, Any>) {}

    override fun onErrorOccurred(view: View, error: KlarnaMobileSDKError) {
        (view as? WebView)?.let { callback.onErrorOccurred(it, error) }
    }
}
