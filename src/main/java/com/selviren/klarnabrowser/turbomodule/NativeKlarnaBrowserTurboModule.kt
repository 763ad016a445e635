/*
 * Bridges React Native calls to the browser by forwarding each TurboModule method to a single,
 * lazily created KlarnaBrowserApi. Presentation, dismissal, engine creation, merchant data and
 * session lookup are launched on a main-dispatcher coroutine scope, and screenshots on an IO
 * scope. Every other method calls the API directly on whatever thread the bridge uses.
 * ReadableArray and ReadableMap inputs are turned into Kotlin lists and maps first, and promise
 * results go back as native maps or arrays. The first method call of any kind triggers creation of
 * the API instance.
 */
package com.selviren.klarnabrowser.turbomodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.fullstory.FS
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import com.selviren.klarnabrowser.browser.ui.toBrowserOverlayType
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.engine.models.ScriptInjectionTime
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.reactbridge.KlarnaBrowserModule
import com.selviren.klarnabrowser.reactbridge.adapters.BridgePromise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeKlarnaBrowserTurboModule(reactContext: ReactApplicationContext) :
    NativeBrowserModuleSpec(reactContext) {
    /**
     * Only takeEngineScreenshot uses this scope, so it is built only once a screenshot is
     * requested.
     */
    private val browserModuleIOScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Shared by every method that launches work on the main dispatcher. These launches are
     * fire-and-forget, so each bridge call returns before its API call runs.
     */
    private val browserModuleMainScope by lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * Read once at construction and used to turn the screenshot width into pixels.
     */
    private val density = reactContext.resources.displayMetrics.density
    /**
     * All methods share this instance, which is created on the first access from any of them.
     */
    private val api: KlarnaBrowserApi by lazy { KlarnaBrowserModule.createBrowserApi(reactContext) }

    override fun presentTabsOverview(engineId: String, isForeground: Boolean, overlayType: String?) {
        KlarnaLogger.i("Present tabs overview")
        browserModuleMainScope.launch {
            api.presentTabsOverview(engineId, isForeground, overlayType)
        }
    }

    override fun presentEngineInstance(
        engineID: String,
        isForegroundTab: Boolean,
        overlayType: String?,
    ) {
        KlarnaLogger.i("Present engine instance $engineID")
        browserModuleMainScope.launch {
            // The overlay string is converted here, while presentTabsOverview passes it on raw. A
            // null overlay stays null.
            api.presentEngineInstance(engineID, isForegroundTab, overlayType?.toBrowserOverlayType())
        }
    }

    override fun presentBrowserTutorial() {
        KlarnaLogger.i("Present browser tutorial")
        browserModuleMainScope.launch {
            api.presentBrowserTutorial()
        }
    }

    override fun loadUrl(url: String, engineId: String, trackingId: String?, title: String?) {
        // Both optional fields are wrapped together, and either may be null.
        api.loadUrl(url, engineId, NavigationUrlLoadArgs(trackingId, title))
    }

    override fun goBack(engineId: String) {
        api.goBack(engineId)
    }

    override fun goForward(engineId: String) {
        api.goForward(engineId)
    }

    override fun stop(engineId: String) {
        api.stop(engineId)
    }

    override fun reload(engineId: String) {
        // The second argument is always false from this entry point.
        api.reload(engineId, false)
    }

    override fun pauseActiveEngineInstance() {
        api.pauseActiveEngineInstance()
    }

    override fun onCloseBrowser() {
        KlarnaLogger.d("Browser closed")
        api.onCloseBrowser()
    }

    override fun dismissAllEngineInstances() {
        KlarnaLogger.v("Dismiss all engine instances")
        browserModuleMainScope.launch {
            api.clearAllTabs()
        }
    }

    override fun dismissEngineInstance(engineIdentifier: String?) {
        KlarnaLogger.v("Dismiss engine instance $engineIdentifier")
        // With a null id, only an error is logged and nothing is launched.
        engineIdentifier?.let {
            browserModuleMainScope.launch {
                api.dismissEngineInstance(it)
            }
        } ?: KlarnaLogger.e("Called dismissEngineInstance with null engineId")
    }

    override fun createEngineInstance(foregroundEngineId: String, promise: Promise) {
        KlarnaLogger.v("Create engine instance $foregroundEngineId")
        browserModuleMainScope.launch {
            // The promise resolves with the value returned by createBackgroundEngineInstance once
            // that call finishes on the main scope.
            promise.resolve(api.createBackgroundEngineInstance(foregroundEngineId))
        }
    }

    override fun notifyRiskyHost(engineId: String, riskyHost: String, isRisky: Boolean) {
        KlarnaLogger.d("Host classified risky: engine=$engineId $riskyHost")
        api.notifyRiskyHost(engineId, riskyHost, isRisky)
    }

    override fun addDocumentStartScript(
        scripId: String,
        script: String,
        isMainFrameOnly: Boolean,
    ) {
        // This call matches addDocumentEndScript except for the injection time.
        api.addScript(
            Script(
                scripId, script, ScriptInjectionTime.DOCUMENT_START,
                isMainFrameOnly,
            ),
        )
    }

    override fun addDocumentEndScript(
        scripId: String,
        script: String,
        isMainFrameOnly: Boolean,
    ) {
        api.addScript(
            Script(
                scripId, script, ScriptInjectionTime.DOCUMENT_END, isMainFrameOnly,
            ),
        )
    }

    override fun removeScript(scriptId: String) {
        api.removeScript(scriptId)
    }

    override fun evaluateJavaScript(
        scripId: String,
        script: String,
        engineId: String,
        promise: Promise,
    ) {
        // The API receives the promise wrapped with the engine id, so the result reaches JS
        // through that adapter rather than here.
        api.evaluateJavaScript(
            scripId,
            script,
            engineId,
            BridgePromise(promise, engineId),
        )
    }

    override fun clearCookies() {
        api.clearCookies()
    }

    override fun clearCookiesForDomains(domainPatterns: ReadableArray) {
        val list = mutableListOf<String>()
        // If reading the array throws, the loop stops early, but the strings collected so far are
        // still sent. Null entries are skipped, so ["a", null, "b"] becomes ["a", "b"]. An empty
        // list is still passed on.
        runCatching {
            for (i in 0 until domainPatterns.size()) {
                domainPatterns.getString(i)?.also { list.add(it) }
            }
        }
        api.clearCookiesForDomains(list)
    }

    override fun setCustomCookie(name: String, value: String, options: ReadableArray?) {
        // With null options the method does nothing, and the cookie is not set at all.
        options?.apply {
            val map: Map<String, Any?> = buildMap {
                toArrayList().forEach {
                    // Each option must be a two-element [key, value] list, and anything else is
                    // dropped. Keys pass through toString, and a repeated key keeps its last
                    // value, so [["path","/"],["path","/x"]] gives {path="/x"}.
                    if (it is List<*> && it.size == 2) {
                        put(it[0].toString(), it[1])
                    }
                }
            }
            KlarnaLogger.v("Set custom cookie $name")
            api.setCustomCookie(name, value, map)
        }
    }

    override fun setFeaturesConfig(featureToggles: ReadableArray?) {
        featureToggles?.apply {
            KlarnaLogger.v("Set features config")
            val map: Map<String, Any?> = buildMap {
                toArrayList().forEach {
                    // This uses the same [key, value] pair rule as setCustomCookie. A null array
                    // skips the call entirely.
                    if (it is List<*> && it.size == 2) {
                        put(it[0].toString(), it[1])
                    }
                }
            }
            api.setFeaturesConfig(
                map,
            )
        }
    }

    override fun hidePinnedPanel(animated: Boolean) {
        // Both the panel and the bottom sheet are hidden whichever one was presented. The
        // animation flag is only passed to the panel, under its own key.
        api.hidePinnedPanel(mapOf("animateKButtonOnHide" to animated))
        api.hidePinnedBottomSheet()
    }

    override fun presentPinnedPanel(
        contentId: String,
        animated: Boolean,
        usePinnedBottomSheet: Boolean,
    ) {
        // The flag decides which of the two surfaces shows the content, and hidePinnedPanel later
        // hides both.
        if (usePinnedBottomSheet) {
            api.presentPinnedBottomSheet(contentId, animated)
        } else {
            api.presentPinnedPanel(contentId, animated)
        }
    }

    override fun setEngineViewport(
        engineId: String,
        browserWidth: Double,
        browserHeight: Double,
        mobileMode: Boolean,
        promise: Promise,
    ) {
        try {
            // Sizes are truncated rather than rounded, so 412.7 becomes 412. The promise resolves
            // from the callback with the width and height it reports. Only an exception thrown by
            // the call itself rejects.
            api.setEngineViewport(
                engineId,
                browserWidth.toInt(),
                browserHeight.toInt(),
                mobileMode,
            ) { width, height ->
                promise.resolve(Arguments.makeNativeMap(mapOf("width" to width, "height" to height)))
            }
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    override fun setBottomBarActiveCard(activeCardId: String?, activeCueId: String?) {
        api.setBottomBarActiveCard(activeCardId, activeCueId)
    }

    override fun setWishlistButtonState(engineId: String, hasWished: Boolean) {
        api.setWishlistButtonState(engineId, hasWished)
    }

    override fun setMerchantData(merchantData: ReadableMap?, engineId: String) {
        browserModuleMainScope.launch {
            api.notifyCashBackMerchant(engineId, merchantData?.toHashMap())
        }
    }

    override fun clearGeolocationPermissionFor(url: String) {
        api.clearGeolocationPermissionFor(url)
    }

    override fun clearAllGeolocationPermissions() {
        api.clearAllGeoLocationPermissions()
    }

    override fun setEngineDesktopMode(engineId: String, shouldUseDesktopMode: Boolean) {
        try {
            api.setEngineDesktopMode(engineId, shouldUseDesktopMode)
        } catch (e: Exception) {
            // The failure is logged and swallowed, so the JS caller gets no error.
            KlarnaLogger.wtf("Failed to set desktop mode for engine $engineId: ${e.message}")
        }
    }

    override fun takeEngineScreenshot(
        engineId: String,
        screenWidth: Double,
        screenHeight: Double,
        fullPage: Boolean,
        promise: Promise,
    ) {
        KlarnaLogger.d("Take screenshot: engine=${engineId} ${screenWidth}")
        browserModuleIOScope.launch {
            try {
                // Only the width is scaled to pixels, for example 360 × 2.75 gives 990. The height
                // is passed unscaled as a float.
                val result = api.takeScreenshot(
                    engineId,
                    (screenWidth * density).toInt(),
                    screenHeight.toFloat(),
                    fullPage,
                )
                promise.resolve(result)
            } catch (ex: Exception) {
                promise.reject(ex)
            }
        }
    }

    override fun getStoredSessionsIdentifiers(promise: Promise) {
        browserModuleMainScope.launch {
            // The identifiers are returned to JS as a native array.
            promise.resolve(Arguments.makeNativeArray(api.getStoredSessionsIdentifiers().toList()))
        }
    }

    override fun clearStorage() {
        api.clearStorage()
    }

    override fun getMessageInterfaceName(engineId: String?): String {
        // The engine id is ignored, and the same name is returned for every engine.
        return api.getMessageInterfaceName()
    }

    override fun setPinnedPanelData(height: Double) {
        // The height is only logged through FS and never reaches the API.
        FS.log_w(NativeKlarnaBrowserTurboModule::class.simpleName, "setPinnedPanelData $height")
    }
}
