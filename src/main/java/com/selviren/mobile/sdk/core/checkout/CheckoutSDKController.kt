/*
 * Hosts one checkout snippet inside a WebView and bridges it to native code. Building the
 * controller creates its managers, WebView clients and bridge delegates in declaration order. The
 * trailing init block then loads assets, attaches the WebView to a CommonSDKController and
 * registers every delegate with it. After that, loadSnippet attaches the WebView to the checkout
 * view and loads HTML into it. The resume and suspend methods send action messages through the
 * same CommonSDKController, and each public step reports an analytics event.
 */
package com.selviren.mobile.sdk.core.checkout

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import com.fullstory.FS
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.Integration
import com.selviren.mobile.sdk.core.analytics.AnalyticLogger
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.model.payload.checkout.CheckoutApiResumePayload
import com.selviren.mobile.sdk.core.analytics.model.payload.checkout.CheckoutApiSetSnippetPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.checkout.CheckoutApiSuspendPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.RootComponent
import com.selviren.mobile.sdk.core.di.createAnalyticsEvent
import com.selviren.mobile.sdk.core.di.sendAnalyticsEvent
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsController
import com.selviren.mobile.sdk.core.io.assets.controller.CheckoutAssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.log.logDebug
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.CheckoutComponents
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.AuthenticationBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantEventDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SDKMovingFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.instanceId
import com.selviren.mobile.sdk.core.util.platform.loadDataWithBaseUrl
import com.selviren.mobile.sdk.core.webview.KlarnaWebView
import com.selviren.mobile.sdk.core.webview.clients.checkout.CheckoutWebChromeClient
import com.selviren.mobile.sdk.core.webview.clients.checkout.CheckoutWebViewClient
import com.selviren.mobile.sdk.core.webview.listeners.WebViewDownloadListener
import java.lang.ref.WeakReference

/**
 * Acts as the RootComponent for one checkout view, so every manager created below receives this
 * instance as its root. The view is held only weakly, so code that reads it must expect null once
 * the host view has been collected.
 */
internal class CheckoutSDKController(
    checkoutView: KlarnaCheckoutView,
    integration: Integration.Checkout = Integration.Checkout(false)
) : RootComponent {

    /**
     * The last loaded snippet.
     */
    private var snippet: String? = null

    /**
     * A weak reference to the klarnaComponent, held through a WeakReferenceDelegate.
     * @see RootComponent.klarnaComponent
     */
    override val klarnaComponent: KlarnaComponent? by WeakReferenceDelegate<KlarnaComponent>(checkoutView)

    /**
     * Receives this controller while it is still being constructed, so it should not rely on
     * fields declared after it being initialized yet.
     */
    override var networkManager: NetworkManager = NetworkManager(this)

    /**
     * The logger and the manager both receive this controller as their root, so analytics events
     * created later through createAnalyticsEvent go through this manager.
     */
    override var analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))

    /**
     * Obtained through getInstance rather than a constructor and bound to this root, unlike the
     * managers around it.
     */
    override val configManager: ConfigManager = ConfigManager.getInstance(this)

    /**
     * Only created here; asset loading itself is started in the init block and depends on the
     * application context being present.
     */
    override val assetsController: AssetsController = CheckoutAssetsController(this)

    override val debugManager: DebugManager = DebugManager(this)

    /**
     * Built from the integration argument, which defaults to Integration.Checkout(false) when the
     * caller passes none.
     */
    override val optionsController = OptionsController(integration)

    override val permissionsController = PermissionsController(this)

    override val experimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager = ApiFeaturesManager(this)

    override val sandboxBrowserController: SandboxBrowserController = SandboxBrowserController(this)

    /**
     * A weak reference to the checkoutView, held through a WeakReferenceDelegate.
     */
    internal var checkoutView: KlarnaCheckoutView? by WeakReferenceDelegate<KlarnaCheckoutView>(checkoutView)

    /**
     * The WebView
     * @see KlarnaWebView
     */
    val webView: WebView = KlarnaWebView(getContext())

    /**
     * A reference to the CommonSDKController.
     */
    internal val commonSDKController = CommonSDKController(this)

    /**
     * A reference to the CheckoutWebViewClient.
     */
    internal val webViewClient = CheckoutWebViewClient(commonSDKController, checkoutView)

    /**
     * A reference to the CheckoutWebChromeClient.
     */
    internal val webChromeClient = CheckoutWebChromeClient(this)

    /**
     * A reference to the ExternalAppDelegate, which is used to handle the external app JS bridge methods.
     */
    internal val externalAppDelegate = ExternalAppDelegate()

    /**
     * A reference to the ShareDelegate, which is used to handle the share JS bridge methods.
     */
    internal val shareDelegate = ShareDelegate()

    /**
     * A reference to the HandshakeDelegate, which is used to handle the handshake JS bridge
     * methods and is the first delegate registered in registerDelegates.
     */
    internal val handshakeDelegate = HandshakeDelegate()

    /**
     * A reference to the InternalBrowserDelegate, which is used to handle the internal browser JS bridge methods.
     */
    internal val internalBrowserDelegate = InternalBrowserDelegate()

    /**
     * A reference to the SandboxInternalBrowserDelegate, which is used to handle the sandbox-specific in-app browser JS bridge methods.
     */
    internal val sandboxInternalBrowserDelegate = SandboxInternalBrowserDelegate()

    /**
     * A reference to the ExternalBrowserDelegate, which is used to handle the external browser JS bridge methods.
     */
    internal val externalBrowserDelegate = ExternalBrowserDelegate()

    /**
     * A reference to the PersistenceDelegate, which is used to handle the persistence JS bridge methods.
     */
    internal val persistenceDelegate = PersistenceDelegate()

    /**
     * A reference to the LoggingDelegate, which is used to handle the logging JS bridge methods.
     */
    internal val loggingDelegate = LoggingDelegate()

    /**
     * A reference to the SDKMovingFullscreenDelegate, which is used to handle the moving fullscreen JS bridge methods.
     */
    internal val sdkMovingFullscreenDelegate = SDKMovingFullscreenDelegate(true)

    /**
     * A reference to the SeparateFullscreenDelegate, which is used to handle the separate fullscreen JS bridge methods.
     */
    internal val separateFullscreenDelegate = SeparateFullscreenDelegate()

    /**
     * A reference to the ExperimentsDelegate, which is used to handle the experiments JS bridge methods.
     */
    internal val experimentsDelegate = ExperimentsDelegate()

    /**
     * A reference to the ApiFeaturesDelegate, which is used to handle the apiFeatures JS bridge methods.
     */
    internal val apiFeaturesDelegate = ApiFeaturesDelegate()

    /**
     * A reference to the MerchantMessageDelegate, which is used to handle the merchant message JS bridge methods.
     */
    internal val merchantMessageDelegate = MerchantMessageDelegate(null, this)

    /**
     * A reference to the ComponentStatusDelegate, which is used to handle the component status JS bridge methods.
     */
    internal val componentStatusDelegate = ComponentStatusDelegate()

    /**
     * A reference to the HttpRequestDelegate, which is used to handle the HTTP request JS bridge methods.
     */
    internal val httpRequestDelegate = HttpRequestDelegate()

    /**
     * A reference to the MerchantEventDelegate, which is used to handle the merchant event JS bridge methods.
     */
    internal val merchantEventDelegate = MerchantEventDelegate()

    /**
     * A reference to the AuthenticationBrowserDelegate, which is used to handle the authentication browser JS bridge methods.
     */
    internal val authenticationBrowserDelegate = AuthenticationBrowserDelegate()

    /** Send the resume action to the component and log the analytics event. */
    internal fun resume() {
        // The message carries only the actionType "resume"; the component is expected to react to
        // that action.
        commonSDKController.sendMessage(createActionMessage("resume"))
        // The payload takes the view's instance id, which is null if the weakly held checkout view
        // has already been collected.
        sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.KCO_API_RESUME)
                .addPayload(CheckoutApiResumePayload(checkoutView?.instanceId()))
        )
    }

    /**
     * Re-attach the WebView to its parent with its layout params (or apply default ones) and request a new layout.
     */
    private fun refreshWebViewLayout(webView: WebView) {
        // A freshly constructed WebView has no layout params, so it falls back to filling its
        // parent in both dimensions.
        val layoutParams = webView.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (webView.parent as? ViewGroup)?.run {
            // Android's addView throws if the child still has a parent, so the view must be
            // removed before it is added back with the params.
            removeView(webView)
            // Adding the view back makes the parent apply the params again instead of keeping the
            // old layout.
            addView(webView, layoutParams)
        } ?: run {
            // With no parent, the params are only stored, and a later addView(webView) without
            // params picks them up; loadSnippet relies on this when it attaches the view.
            webView.layoutParams = layoutParams
        }
        // The layout is requested in both branches, so property changes made in setupWebView take
        // effect on the next layout pass.
        webView.requestLayout()
    }

    /**
     * Get a WebViewMessage based on the given action.
     *
     * @return the WebViewMessage object
     */
    fun createActionMessage(action: String): WebViewMessage {
        // Builds an "actionToComponent" message from "Native" to "KCO" with a new id on every
        // call. The params map holds a single key, so createActionMessage("suspend") yields params
        // {actionType=suspend}.
        return WebViewMessage(
            "actionToComponent",
            "Native",
            "KCO",
            WebViewMessage.generateMessageId(),
            mapOf("actionType" to action)
        )
    }

    /** Set up all the clients on the WebView to handle all the further communication. */
    private fun setupWebView() {
        // Set FS webViewClient
        FS.setWebViewClient(webView, webViewClient)
        // WebChromeClient
        webView.webChromeClient = webChromeClient
        // DownloadListener
        webView.setDownloadListener(WebViewDownloadListener(this, webView, false))
        // Call a refresh of the Layout, to apply all the properties to it.
        refreshWebViewLayout(webView)
    }

    /** Register the delegates that will handle the JS bridge methods. */
    private fun registerDelegates() {
        // Called only from init, so each delegate is registered exactly once per controller. All
        // seventeen delegates live in the fields above and already exist, because init runs after
        // every property initializer.
        commonSDKController.registerDelegate(handshakeDelegate)
        commonSDKController.registerDelegate(internalBrowserDelegate)
        commonSDKController.registerDelegate(sandboxInternalBrowserDelegate)
        commonSDKController.registerDelegate(externalAppDelegate)
        commonSDKController.registerDelegate(shareDelegate)
        commonSDKController.registerDelegate(persistenceDelegate)
        commonSDKController.registerDelegate(externalBrowserDelegate)
        commonSDKController.registerDelegate(loggingDelegate)
        commonSDKController.registerDelegate(sdkMovingFullscreenDelegate)
        commonSDKController.registerDelegate(separateFullscreenDelegate)
        commonSDKController.registerDelegate(experimentsDelegate)
        commonSDKController.registerDelegate(apiFeaturesDelegate)
        commonSDKController.registerDelegate(merchantMessageDelegate)
        commonSDKController.registerDelegate(componentStatusDelegate)
        commonSDKController.registerDelegate(httpRequestDelegate)
        commonSDKController.registerDelegate(merchantEventDelegate)
        commonSDKController.registerDelegate(authenticationBrowserDelegate)
    }

    /**
     * Return the context of the checkoutView, or of the WebView if the checkoutView is gone.
     *
     * @return the context
     */
    fun getContext(): Context {
        // Falls back to the WebView's own context when the weakly held checkout view is gone.
        return checkoutView?.context ?: webView.context
    }

    /**
     * Load a snippet inside the WebView.
     * If needed, the WebView will be set up and added to the view hierarchy.
     *
     * @param snippet snippet to load
     */
    fun loadSnippet(snippet: String) {
        // WebView
        if (webView.parent == null) {
            // A null parent marks the first load, so clients and the download listener are set
            // only then. If the checkout view has already been collected, the WebView stays
            // detached and the next load repeats the setup.
            setupWebView()
            checkoutView?.addView(webView)
        }
        // Remembered as the last loaded snippet before loading, so it is updated even if the page
        // later fails to render.
        this.snippet = snippet
        // Both the base URL and the history URL are the same fixed origin. Relative references and
        // page scripts therefore resolve against that origin. The snippet is treated as UTF-8
        // HTML.
        webView.loadDataWithBaseUrl("https://checkout.example", snippet, "text/html", "utf-8", "https://checkout.example")
        // Only means the load was requested; the page itself finishes loading asynchronously in
        // the WebView.
        logDebug("Loaded snippet in webview")
        // Reported on every call, including reloads into an already attached WebView.
        sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.KCO_API_SET_SNIPPET)
                .addPayload(CheckoutApiSetSnippetPayload(checkoutView?.instanceId()))
        )
    }

    /**
     * Pass the return url to the CommonSDKController.
     *
     * @param returnURL the return url
     * @return the throwable returned by the CommonSDKController, if any
     */
    fun handleReturnUrl(returnURL: String): Throwable? {
        // Delegates the work directly to the CommonSDKController. The result is null when no
        // Throwable is returned, and the error is passed back unchanged, so callers decide how to
        // report it.
        return commonSDKController.setReturnURL(returnURL)
    }

    /** Send the suspend action to the component and log the analytics event. */
    internal fun suspend() {
        // Mirrors resume, with the "suspend" action type and its own analytics event.
        commonSDKController.sendMessage(createActionMessage("suspend"))
        sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.KCO_API_SUSPEND)
                .addPayload(CheckoutApiSuspendPayload(checkoutView?.instanceId()))
        )
    }

    /**
     * This block comes after all property declarations, so it runs only once the WebView, clients
     * and delegates exist. The order of steps here is initialization order.
     */
    init {
        // A missing application or application context is turned into a NullPointerException, so
        // both cases reach the same catch block.
        try {
            // Initialize the assets, which requires the application context
            KlarnaMobileSDKCommon.getApplication()?.applicationContext?.let {
                // The context obtained by let is not passed on; it only gates whether
                // initialize runs at all.
                assetsController.initialize()
            } ?: throw NullPointerException("Failed to retrieve application context")
        } catch (error: Throwable) {
            // Any failure, including one thrown inside initializeAssets, is only logged.
            // Construction then continues, and the analytics event and WebView wiring below still
            // run.
            logError("Failed to initialize assets, error: ${error.message}")
        }

        // Send the KCO_CONTROLLER_INITIALIZED analytics event
        sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.KCO_CONTROLLER_INITIALIZED).setCheckoutView(checkoutView)
        )

        // Configure the WebView
        commonSDKController.attachWebView(webView, null)
        // Runs after attachWebView, so initialization happens with this WebView already attached.
        // The native components and delegates are supplied to the controller only afterwards.
        commonSDKController.initialize()
        // Inject set of native components
        commonSDKController.setNativeComponents(
            CheckoutComponents(
                WeakReference<ViewGroup>(checkoutView),
                WeakReference<WebView>(webView)
            )
        )
        // Register JSBridge delegates
        registerDelegates()
    }
}
