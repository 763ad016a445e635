/*
 * Exposes browser control to React Native JavaScript as a native module. Almost every method
 * forwards its arguments to one lazily built KlarnaBrowserApi and returns nothing, or returns a
 * result through a Promise. Calls that create, dismiss or present engines, capture a page or open
 * the tabs overview are launched on a Main-dispatcher scope. Screenshots run on an IO scope, and
 * the remaining calls run directly on whatever thread React Native uses to invoke them. The
 * companion object wires the api's collaborators, which hold the React context for events,
 * analytics, permissions, autofill and hybrid views.
 */
package com.selviren.klarnabrowser.reactbridge

import android.content.Context
import android.webkit.WebView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.selviren.analytics.KlarnaAnalyticsTracker
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.engine.models.ScriptInjectionTime
import com.selviren.klarnabrowser.features.browserstate.BrowserStateApi
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.features.utils.AppEnv
import com.selviren.klarnabrowser.features.utils.AppInfoUtil
import com.selviren.klarnabrowser.features.utils.AppInfoUtilImpl
import com.selviren.klarnabrowser.reactbridge.adapters.BridgeEventDispatcher
import com.selviren.klarnabrowser.reactbridge.adapters.BridgeEventMapper
import com.selviren.klarnabrowser.reactbridge.adapters.BridgePermissionRequester
import com.selviren.klarnabrowser.reactbridge.adapters.BridgePromise
import com.selviren.klarnabrowser.reactbridge.adapters.ReactComponentLifecycleService
import com.selviren.klarnabrowser.reactbridge.autofill.AutofillSessionControllerImpl
import com.selviren.klarnabrowser.reactbridge.ui.KlarnaReactViewManager
import com.selviren.klarnabrowser.webviewengine.WebViewEngineProvider
import com.selviren.klarnabrowser.webviewengine.kcosupport.KlarnaCheckoutSupportApi
import com.selviren.translations.KlarnaTranslations
import com.selviren.translations.Translations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ReactModule(name = KlarnaBrowserModule.REACT_MODULE_NAME)
class KlarnaBrowserModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * Built on the first method call that touches it, so the context createBrowserApi picks
     * depends on whether an activity is current at that moment. Every later call reuses the same
     * instance.
     */
    private val api: KlarnaBrowserApi by lazy {
        createBrowserApi(context)
    }
    /**
     * Only takeEngineScreenshot launches work here; all other coroutine-based calls use the main
     * scope below.
     */
    private val browserModuleIOScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    private val browserModuleMainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    @ReactMethod
    fun loadUrl(url: String, engineId: String, initialUrl: String?, source: String?) {
        // initialUrl and source may both arrive as null from JavaScript and are carried unchanged
        // in the load args.
        api.loadUrl(url, engineId, NavigationUrlLoadArgs(initialUrl, source))
    }

    @ReactMethod
    fun stop(engineId: String) {
        api.stop(engineId)
    }

    @ReactMethod
    fun reload(engineId: String) {
        api.reload(engineId)
    }

    @ReactMethod
    fun goBack(engineId: String) {
        api.goBack(engineId)
    }

    @ReactMethod
    fun goForward(engineId: String) {
        api.goForward(engineId)
    }

    @ReactMethod
    fun presentHybridView(contentId: String) {
        api.presentHybridView(contentId)
    }

    @ReactMethod
    fun presentPinnedPanel(contentId: String) {
        api.presentPinnedPanel(contentId)
    }

    @ReactMethod
    fun hidePinnedPanel() {
        api.hidePinnedPanel()
    }

    @ReactMethod
    fun addDocumentStart(scripId: String, script: String, mainFrameOnly: Boolean) {
        // Spreading a one-element array passes a single Script to the vararg addScript. This
        // method differs from addDocumentEnd only in the injection time.
        api.addScript(
            *arrayOf(
                Script(
                    id = scripId,
                    javaScript = script,
                    injectionTime = ScriptInjectionTime.DOCUMENT_START,
                    mainframeOnly = mainFrameOnly
                )
            )
        )
    }

    @ReactMethod
    fun addDocumentEnd(scripId: String, script: String, mainFrameOnly: Boolean) {
        api.addScript(
            *arrayOf(
                Script(
                    id = scripId,
                    javaScript = script,
                    injectionTime = ScriptInjectionTime.DOCUMENT_END,
                    mainframeOnly = mainFrameOnly
                )
            )
        )
    }

    @ReactMethod
    fun removeScript(scriptId: String) {
        api.removeScript(scriptId)
    }

    @ReactMethod
    fun evaluateJavaScript(scripId: String, script: String, engineId: String, promise: Promise) {
        // The engine id travels with the React promise so the wrapper can settle it once the api
        // reports the script result.
        val resultCallback = BridgePromise(promise, engineId)
        api.evaluateJavaScript(
            scriptId = scripId,
            script = script,
            engineId = engineId,
            promise = resultCallback
        )
    }

    @ReactMethod
    fun getMessageInterfaceName(promise: Promise) {
        // JavaScript reads the name from the messagingInterfaceName key of the resolved object.
        val result: WritableMap = Arguments.createMap().apply {
            putString("messagingInterfaceName", api.getMessageInterfaceName())
        }
        promise.resolve(result)
    }

    @ReactMethod
    fun clearStorage() {
        api.clearStorage()
    }

    @ReactMethod
    fun clearCookies() {
        api.clearCookies()
    }

    @ReactMethod
    fun clearCookiesForDomains(domainPatterns: ReadableArray) {
        val pattern = mutableListOf<String>()
        // Null entries are skipped. If reading an element throws, the loop stops there and the
        // exception is swallowed, but the patterns already collected are still sent. For example,
        // ["a.com", null, "b.com"] yields [a.com, b.com]. An empty array forwards an empty list.
        runCatching {
            for (i in 0 until domainPatterns.size()) {
                domainPatterns.getString(i)?.let { pattern.add(it) }
            }
        }
        api.clearCookiesForDomains(pattern)
    }

    @ReactMethod
    fun createEngineInstance(foregroundEngineId: String, promise: Promise) {
        // The promise is resolved with whatever object the api returns for the new background
        // engine.
        browserModuleMainScope.launch {
            val dto = api.createBackgroundEngineInstance(foregroundEngineId)
            promise.resolve(dto)
        }
    }

    @ReactMethod
    fun dismissEngineInstance(engineId: String?) {
        // A null id is only logged and no engine is dismissed.
        if (engineId != null) {
            browserModuleMainScope.launch {
                api.dismissEngineInstance(engineId)
            }
        } else {
            KlarnaLogger.e("Called dismissEngineInstance with null engineId")
        }
    }

    @ReactMethod
    fun dismissAllEngineInstances() {
        browserModuleMainScope.launch {
            api.clearAllTabs()
        }
    }

    @ReactMethod
    fun presentEngineInstance(
        engineID: String,
        enableSessionPersistence: Boolean,
        interstitial: ReadableMap? = null
    ) {
        KlarnaLogger.i("Present engine instance $engineID")
        browserModuleMainScope.launch {
            // A null interstitial stays null. Otherwise the map is copied into a HashMap before
            // being handed to the api.
            val presentInterstitial = interstitial?.toHashMap()
            api.presentEngineInstance(engineID, enableSessionPersistence, presentInterstitial)
        }
    }

    @ReactMethod
    fun pauseActiveEngineInstance() {
        api.pauseActiveEngineInstance()
    }

    @ReactMethod
    fun getStoredSessionsIdentifiers(promise: Promise) {
        // The identifiers are converted to a list because Arguments.makeNativeArray builds the
        // JavaScript array from a list.
        val identifiers = api.getStoredSessionsIdentifiers()
        promise.resolve(Arguments.makeNativeArray(identifiers.toList()))
    }

    @ReactMethod
    fun updateNativeState(state: String) {
        // Goes straight to BrowserStateApi with the raw JSON string, so this call alone does not
        // build the api.
        BrowserStateApi.setStateFromJsonString(state)
    }

    @ReactMethod
    fun setFeaturesConfig(configs: ReadableMap?) {
        // A null config is ignored and nothing is forwarded.
        if (configs != null) {
            api.setFeaturesConfig(configs.toHashMap())
        }
    }

    @ReactMethod
    fun clearGeolocationPermissionFor(url: String) {
        api.clearGeolocationPermissionFor(url = url)
    }

    @ReactMethod
    fun clearAllGeolocationPermissions() {
        api.clearAllGeoLocationPermissions()
    }

    @ReactMethod
    fun updateAccessToken(token: String, serverTimestampOffset: Double) {
        api.updateAccessToken(
            token = token,
            serverTimestampOffset = serverTimestampOffset
        )
    }

    /**
     * Not a ReactMethod, so only Kotlin callers can use it. It returns null when the api has no
     * view for the id or the view is not a WebView.
     */
    fun getEngineInstance(id: String): WebView? {
        return api.getEngineView(id) as? WebView
    }

    @ReactMethod
    fun notifyRiskyHost(engineId: String, riskyHost: String, showErrorPage: Boolean) {
        KlarnaLogger.d("Host classified risky: engine=$engineId $riskyHost")
        api.notifyRiskyHost(engineId, riskyHost, showErrorPage)
    }

    @ReactMethod
    fun takeEngineScreenshot(
        engineId: String,
        width: Int,
        height: Int,
        quality: Float,
        promise: Promise
    ) {
        KlarnaLogger.d("Take screenshot: engine=$engineId $width $height")
        // Any exception from the api rejects the promise, so the JavaScript caller gets a failure
        // instead of a promise that never settles.
        browserModuleIOScope.launch {
            try {
                val result = api.takeScreenshot(engineId, width, height, quality)
                promise.resolve(result)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    fun capturePageInTab(engineId: String, maxHeight: Int, quality: Float, scale: Float, promise: Promise) {
        KlarnaLogger.d("Capturing page: engine=$engineId maxHeight=$maxHeight")
        // Same resolve-or-reject pattern as takeEngineScreenshot, but the capture runs on the main
        // scope.
        browserModuleMainScope.launch {
            try {
                val result = api.capturePage(engineId, maxHeight, quality, scale)
                promise.resolve(result)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    fun onCloseBrowser() {
        KlarnaLogger.d("Browser closed")
        api.onCloseBrowser()
    }

    @ReactMethod
    fun setWishlistButtonState(engineId: String, isAdded: Boolean) {
        api.setWishlistButtonState(engineId, isAdded)
    }

    @ReactMethod
    fun notifyMerchantName(engineId: String, url: String, merchantName: String?) {
        api.notifyMerchantName(engineId, url, merchantName)
    }

    @ReactMethod
    fun setMerchantCashback(cashback: ReadableMap?) {
        // Shadows the parameter with its HashMap form. A null cashback is passed on as null.
        val cashback = cashback?.toHashMap()
        api.notifyCashBackMerchant(cashback)
    }

    @ReactMethod
    fun presentTabsOverview(engineId: String) {
        KlarnaLogger.i("Present tabs overview")
        browserModuleMainScope.launch {
            api.presentTabsOverview(engineId)
        }
    }

    @ReactMethod
    fun addListener(eventName: String?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * Returns the same constant used in the ReactModule annotation, so both give the module one
     * name.
     */
    override fun getName(): String {
        return REACT_MODULE_NAME
    }

    companion object {
        /**
         * JavaScript looks the module up by this string, so changing it breaks the JavaScript
         * side.
         */
        internal const val REACT_MODULE_NAME = "KlarnaBrowserModule"

        fun createBrowserApi(
            reactContext: ReactContext
        ): KlarnaBrowserApi {
            // Prefers the current activity and falls back to the React context itself, used as a
            // plain Context, when no activity is attached.
            val context = reactContext.currentActivity ?: reactContext as Context
            // This instance feeds the checkout support and the isTest check. The api's own
            // appInfoUtil argument below is a second, separate instance built from the same
            // context.
            val appInfoUtil: AppInfoUtil = AppInfoUtilImpl(context)
            val checkoutSupport = KlarnaCheckoutSupportApi(appInfoUtil)
            // isTest is true only for STAGING and DEV. The same flag switches the document-start
            // script feature on in both the engine provider and the api.
            val isTest = appInfoUtil.appEnv.let { appEnv ->
                appEnv == AppEnv.STAGING || appEnv == AppEnv.DEV
            }
            return KlarnaBrowserApi.getInstance(
                context,
                false,
                eventDispatcher = BridgeEventDispatcher(
                    reactContext = reactContext,
                    eventMapper = BridgeEventMapper()
                ),
                analytics = KlarnaAnalyticsTracker(reactContext = reactContext),
                lifecycleService = ReactComponentLifecycleService(reactContext = reactContext),
                engineProvider = WebViewEngineProvider(
                    context = context,
                    permissionRequester = BridgePermissionRequester(reactContext),
                    checkoutSupportApi = checkoutSupport,
                    useDocumentStartScriptFeature = isTest
                ),
                autofillSessionController = if (android.os.Build.VERSION.SDK_INT
                    >= android.os.Build.VERSION_CODES.O
                ) {
                    // The Android autofill framework requires API level 26 (Android O). On older
                    // devices the api receives null instead of a controller.
                    AutofillSessionControllerImpl(
                        reactContext = reactContext
                    )
                } else {
                    null
                },
                translations = getTranslations(reactContext),
                hybridViewInterface = KlarnaReactViewManager(reactContext),
                appInfoUtil = AppInfoUtilImpl(context),
                checkoutSupport = checkoutSupport,
                useDocumentStartScriptFeature = isTest
            )
        }

        private fun getTranslations(context: ReactContext): Translations {
            // Looks up the KlarnaNativeTranslations native module. If it is not registered, the
            // code logs a wtf message and falls back to a fresh KlarnaTranslations, so the api
            // always receives a Translations instance.
            return context.getNativeModule(KlarnaNativeTranslations::class.java).let {
                if (it == null) KlarnaLogger.wtf("No translations module found")
                it?.translations ?: KlarnaTranslations()
            }
        }
    }
}
