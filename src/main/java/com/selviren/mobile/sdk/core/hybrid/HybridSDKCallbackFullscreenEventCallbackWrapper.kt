package com.selviren.mobile.sdk.core.hybrid

import android.webkit.WebView
import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback

/** The older hybrid callback as a fullscreen callback. */
internal class HybridSDKCallbackFullscreenEventCallbackWrapper(
    private val callback: KlarnaHybridSDKCallback
) : KlarnaFullscreenEventCallback by callback
