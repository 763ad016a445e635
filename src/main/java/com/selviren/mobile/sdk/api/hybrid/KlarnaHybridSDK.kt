package com.selviren.mobile.sdk.api.hybrid

import android.webkit.WebView
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaEventListener
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.core.hybrid.HybridSDKController
import com.selviren.mobile.sdk.core.log.logError

/**
 * The hybrid integration: the app keeps its own web views and adds them here. The SDK then joins
 * each page to the app through its bridge, tells whether a navigation may go ahead and reports the
 * page's events and fullscreen transitions through the callbacks given.
 */
class KlarnaHybridSDK private constructor(
    returnUrl: String,
    override val resourceEndpoint: KlarnaResourceEndpoint,
    createController: (KlarnaHybridSDK) -> HybridSDKController
) : KlarnaComponent {

    override var eventHandler: KlarnaEventHandler? = null

    private var currentEnvironment: KlarnaEnvironment = KlarnaEnvironment.default
    private var currentRegion: KlarnaRegion = KlarnaRegion.default

    override val environment: KlarnaEnvironment get() = currentEnvironment
    override val region: KlarnaRegion get() = currentRegion

    private val controller: HybridSDKController = createController(this)

    init {
        controller.setReturnURL(returnUrl)?.let { logError("Invalid return URL $returnUrl: ${it.message}") }
    }

    @Deprecated("Use the constructor with separate event and fullscreen callbacks")
    constructor(returnUrl: String, callback: KlarnaHybridSDKCallback) :
        this(returnUrl, KlarnaResourceEndpoint.default, { HybridSDKController(it, callback) })

    constructor(
        returnUrl: String,
        eventCallback: KlarnaEventCallback?,
        fullscreenEventCallback: KlarnaFullscreenEventCallback?
    ) : this(returnUrl, eventCallback, fullscreenEventCallback, KlarnaResourceEndpoint.default)

    constructor(
        returnUrl: String,
        eventCallback: KlarnaEventCallback?,
        fullscreenEventCallback: KlarnaFullscreenEventCallback?,
        resourceEndpoint: KlarnaResourceEndpoint
    ) : this(returnUrl, resourceEndpoint, { HybridSDKController(it, eventCallback, fullscreenEventCallback) })

    fun setEnvironment(environment: KlarnaEnvironment) {
        currentEnvironment = environment
    }

    fun setRegion(region: KlarnaRegion) {
        currentRegion = region
    }

    /** Joins the web view to the SDK: its pages can then talk to the app through the bridge. */
    fun addWebView(webView: WebView) = controller.addWebView(webView)

    /** To be called when the web view starts or finishes a new page. */
    fun newPageLoad(webView: WebView) = controller.newPageLoad(webView)

    /** False when the SDK's configuration does not let the web view go to this URL. */
    fun shouldFollowNavigation(url: String): Boolean = controller.shouldFollowNavigation(url)

    fun registerEventListener(listener: KlarnaEventListener) = controller.addEventListener(listener)
}
