/*
 * Acts as the root component for hybrid integrations, where the merchant supplies its own WebView.
 * It builds each manager and controller with itself as the root and registers every native
 * delegate with a single CommonSDKController. It then forwards web view, return URL and lifecycle
 * calls to that controller. Merchant callbacks reach the delegates, and legacy hybrid callbacks
 * are also kept locally for error reporting. Kotlin runs property initializers and the init block
 * in declaration order, so every delegate and commonSDKController already exist when the init
 * block registers them.
 */
package com.selviren.mobile.sdk.core.hybrid

import android.webkit.WebView
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaEventListener
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.Integration
import com.selviren.mobile.sdk.core.analytics.AnalyticLogger
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackInstancePayload
import com.selviren.mobile.sdk.core.di.RootComponent
import com.selviren.mobile.sdk.core.di.createAnalyticsEvent
import com.selviren.mobile.sdk.core.di.logAnalyticsEvent
import com.selviren.mobile.sdk.core.io.assets.controller.HybridAssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.AuthenticationBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.FocusScrollingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantEventDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Handles the root controllers for the Hybrid SDK scope
 */
internal class HybridSDKController(
    klarnaComponent: KlarnaComponent,
    merchantEventCallback: KlarnaEventCallback?,
    merchantFullscreenEventCallback: KlarnaFullscreenEventCallback?
) : RootComponent {

    /**
     * Associated KlarnaComponent object for the root of the scope, held weakly
     */
    override val klarnaComponent: KlarnaComponent? by WeakReferenceDelegate(klarnaComponent)

    //region Dependencies

    override var networkManager: NetworkManager = NetworkManager(this)

    /**
     * Each dependency here receives this controller while construction is still running, so only
     * properties declared above it have been assigned at that moment. Reordering these
     * declarations changes what is available to each constructor.
     */
    override var analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))

    /**
     * Obtained through getInstance rather than constructed, unlike the other dependencies in this
     * region.
     */
    override val configManager: ConfigManager = ConfigManager.getInstance(this)

    override val assetsController: HybridAssetsController = HybridAssetsController(this)

    override val debugManager: DebugManager = DebugManager(this)

    /**
     * The flag is true when the component passed in is not a KlarnaHybridSDK. It reads the
     * constructor parameter directly because the weakly held property could already be cleared.
     */
    override val optionsController: OptionsController =
        OptionsController(Integration.Hybrid(klarnaComponent !is KlarnaHybridSDK))

    override val permissionsController: PermissionsController = PermissionsController(this)

    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    override val sandboxBrowserController: SandboxBrowserController = SandboxBrowserController(this)

    //endregion

    //region Controllers

    var commonSDKController: CommonSDKController = CommonSDKController(this)

    /**
     * Consulted only by shouldFollowNavigation to check URLs against the configured blacklist.
     */
    private val blacklistUrlsController = BlacklistUrlsController(this)

    //endregion

    //region Delegates

    private val merchantMovingFullscreenDelegate = MerchantMovingFullscreenDelegate(merchantFullscreenEventCallback)
    private val separateFullscreenDelegate = SeparateFullscreenDelegate()
    private val externalAppDelegate = ExternalAppDelegate()
    private val shareDelegate = ShareDelegate()
    private val handshakeDelegate = HandshakeDelegate()
    private val internalBrowserDelegate = InternalBrowserDelegate()
    private val sandboxInternalBrowserDelegate = SandboxInternalBrowserDelegate()
    private val externalBrowserDelegate = ExternalBrowserDelegate()
    private val persistenceDelegate = PersistenceDelegate()
    private val focusScrollingDelegate = FocusScrollingDelegate()
    private val loggingDelegate = LoggingDelegate()
    private val experimentsDelegate = ExperimentsDelegate()
    private val apiFeaturesDelegate = ApiFeaturesDelegate()
    /**
     * This and merchantMessageDelegate receive the same merchant callback, so one callback serves
     * both event and message handling.
     */
    private val merchantEventDelegate = MerchantEventDelegate(merchantEventCallback)
    private val merchantMessageDelegate = MerchantMessageDelegate(merchantEventCallback)
    private val componentStatusDelegate = ComponentStatusDelegate()
    private val httpRequestDelegate = HttpRequestDelegate()
    private val authenticationBrowserDelegate = AuthenticationBrowserDelegate()

    //endregion

    //region Others

    /**
     * Event callback, kept only when it wraps a legacy hybrid SDK callback
     */
    private var eventCallback: KlarnaEventCallback? = null

    /**
     * Fullscreen event callback, kept only when it wraps a legacy hybrid SDK callback
     */
    private var fullscreenEventCallback: KlarnaFullscreenEventCallback? = null

    //endregion

    init {
        // A failure to initialize assets is only logged, so the controller is still fully built
        // and its delegates are registered even without assets.
        try {
            val context = KlarnaMobileSDKCommon.getApplication()
            if (context != null && context.applicationContext != null) {
                assetsController.initialize()
            } else {
                // Thrown on purpose so that a missing application context follows the same log
                // path as any other initialization failure.
                throw NullPointerException("Failed to retrieve application context")
            }
        } catch (e: Throwable) {
            logError("Failed to initialize assets, error: " + e.message)
        }
        // Only the legacy wrapper is stored here. Any other callback is reached in onErrorOccurred
        // through merchantEventDelegate.eventCallback instead.
        if (merchantEventCallback is HybridSDKCallbackEventCallbackWrapper) {
            eventCallback = merchantEventCallback
        }
        // Logged for any non-null callback, wrappers included. Through the deprecated constructor
        // this fires once for the event wrapper and once for the fullscreen wrapper. That
        // constructor's body then adds a third event naming KlarnaHybridSDKCallback.
        if (merchantEventCallback != null) {
            logAnalyticsEvent(
                createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_SET)
                    .withPayload(MerchantCallbackInstancePayload.create(KlarnaEventCallback::class.java))
            )
        }
        if (merchantFullscreenEventCallback is HybridSDKCallbackFullscreenEventCallbackWrapper) {
            fullscreenEventCallback = merchantFullscreenEventCallback
        }
        if (merchantFullscreenEventCallback != null) {
            logAnalyticsEvent(
                createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_SET)
                    .withPayload(MerchantCallbackInstancePayload.create(KlarnaFullscreenEventCallback::class.java))
            )
        }
        // Runs last, after the callbacks are stored and all delegate properties are initialized.
        registerDelegates()
    }

    /**
     * Wraps one legacy callback twice, once as the event callback and once as the fullscreen
     * callback. The primary constructor then stores both wrappers in the fields above.
     */
    @Deprecated("Replaced with primary constructor to utilize separate callback for events and fullscreen states")
    constructor(
        klarnaComponent: KlarnaComponent,
        hybridSDKCallback: KlarnaHybridSDKCallback
    ) : this(
        klarnaComponent,
        HybridSDKCallbackEventCallbackWrapper(hybridSDKCallback),
        HybridSDKCallbackFullscreenEventCallbackWrapper(hybridSDKCallback)
    ) {
        // A secondary constructor body runs after the primary init block, so this event is logged
        // after the two from the init block.
        logAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_SET)
                .withPayload(MerchantCallbackInstancePayload.create(KlarnaHybridSDKCallback::class.java))
        )
    }

    /**
     * Registrations go to the CommonSDKController instance held at this moment. Because
     * commonSDKController is a var, an instance assigned later has not received these calls.
     */
    private fun registerDelegates() {
        val controller = commonSDKController
        controller.registerDelegate(merchantMovingFullscreenDelegate)
        controller.registerDelegate(separateFullscreenDelegate)
        controller.registerDelegate(handshakeDelegate)
        controller.registerDelegate(internalBrowserDelegate)
        controller.registerDelegate(sandboxInternalBrowserDelegate)
        controller.registerDelegate(externalAppDelegate)
        controller.registerDelegate(shareDelegate)
        controller.registerDelegate(persistenceDelegate)
        controller.registerDelegate(externalBrowserDelegate)
        controller.registerDelegate(focusScrollingDelegate)
        controller.registerDelegate(loggingDelegate)
        controller.registerDelegate(experimentsDelegate)
        controller.registerDelegate(apiFeaturesDelegate)
        controller.registerDelegate(merchantEventDelegate)
        controller.registerDelegate(merchantMessageDelegate)
        controller.registerDelegate(componentStatusDelegate)
        controller.registerDelegate(httpRequestDelegate)
        controller.registerDelegate(authenticationBrowserDelegate)
    }

    /**
     * Returns whatever the common controller reports, unchanged.
     */
    fun setReturnURL(returnURL: String): Throwable? {
        return commonSDKController.setReturnURL(returnURL)
    }

    fun newPageLoad(webView: WebView) {
        // Forwarded untouched; page load handling lives entirely in the common controller.
        commonSDKController.newPageLoad(webView)
    }

    fun destroy() {
        // Delegates teardown to the common controller; nothing in this class is cleared here.
        commonSDKController.destroy()
    }

    fun removeEventListener(listener: KlarnaEventListener) {
        // The analytics event below is logged on every call, whether or not the listener had been
        // added.
        merchantEventDelegate.removeEventListener(listener)
        logAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_REMOVED)
                .withPayload(MerchantCallbackInstancePayload.create(KlarnaEventListener::class.java))
        )
    }

    fun addWebView(webView: WebView) {
        // The web view is stored first so that onWebViewAdded can act on it; swapping the two
        // calls would notify before the view is registered.
        commonSDKController.addWebView(webView)
        commonSDKController.onWebViewAdded()
    }

    fun addEventListener(listener: KlarnaEventListener) {
        // Every call logs MERCHANT_CALLBACK_SET, so adding the same listener twice records two
        // events.
        merchantEventDelegate.addEventListener(listener)
        logAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_SET)
                .withPayload(MerchantCallbackInstancePayload.create(KlarnaEventListener::class.java))
        )
    }

    fun sendEvent(event: KlarnaProductEvent) {
        // The common controller is passed along so the delegate can reach the registered web views
        // when delivering the event.
        merchantMessageDelegate.sendEvent(event, commonSDKController)
    }

    /**
     * Reports the error to the event callback, using the most recent primary web view
     */
    fun onErrorOccurred(error: KlarnaMobileSDKError) {
        // Takes the last entry of primaryUnownedWebViews as the most recent one. The result is
        // null when the list is empty or the referenced holder has been collected.
        val webView = commonSDKController.getWebViewsController()
            .webViewStorageController
            .primaryUnownedWebViews
            .lastOrNull()
            ?.get()
            ?.webView
        // Without a web view the error is dropped and no callback is invoked.
        if (webView != null) {
            // The stored legacy wrapper takes precedence over the delegate's callback. When both
            // are null the method returns without reporting anything.
            val callback = eventCallback ?: merchantEventDelegate.eventCallback ?: return
            callback.onErrorOccurred(webView, error)
        }
    }

    /**
     * Returns false when the url is blacklisted by the configuration's feature toggles
     */
    fun shouldFollowNavigation(url: String): Boolean {
        // The value is null when no config asset, configuration or feature toggles are loaded.
        // That null is passed on to isBlacklisted as is.
        val blacklistUrls = configManager.getAsset()?.configuration?.featureToggles?.blacklistUrls
        return !blacklistUrlsController.isBlacklisted(url, blacklistUrls)
    }

    companion object {

        /**
         * Reports the same name as CommonSDKController, so the hybrid scope has no name of its
         * own.
         */
        fun getName(): String {
            return CommonSDKController.getName()
        }
    }
}
