/*
 * Builds one KlarnaHybridSDK per engine, configured from feature config, and keeps that engine's
 * event handler in a concurrent map until the engine registry reports the engine destroyed. setup
 * must run first: it stores the config and callbacks and registers this object as a lifecycle
 * observer. Before setup, the config is null, so the SDK counts as enabled, the region falls back
 * to the default and handlers get null callbacks.
 */
package com.selviren.klarnabrowser.webviewengine.kcosupport

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.kcosupport.CheckoutEventCallback
import com.selviren.klarnabrowser.features.kcosupport.CheckoutFullscreenEventCallback
import com.selviren.klarnabrowser.features.kcosupport.CheckoutSupport
import com.selviren.klarnabrowser.features.utils.AppInfoUtil
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK

import java.util.concurrent.ConcurrentHashMap

/**
 * isProduction defaults to true; passing false switches each created SDK to the staging
 * environment.
 */
class KlarnaCheckoutSupportApi(
    private val appInfoUtil: AppInfoUtil,
    private val isProduction: Boolean = true
) : CheckoutSupport, EngineLifecycleObserver {

    companion object {
        /**
         * Feature-config key whose value selects the SDK region; REGION_US, REGION_AP and
         * REGION_EU are its recognised values.
         */
        const val REGION_KEY = "region"
        const val REGION_US = "us"
        const val REGION_AP = "ap"
        const val REGION_EU = "eu"
        /**
         * Host part of the return URL, and the event name and parameter key that
         * KlarnaCheckoutEventHandler checks for a completed checkout.
         */
        const val KCO_RETURN_URL = "kco_redirect"
        const val KCO_EVENT_COMPLETE = "complete"
        const val KCO_EVENT_URI = "uri"
    }

    /**
     * These three fields stay null until setup assigns them, and their values are captured into
     * each handler when it is created.
     */
    private var featuresConfig: FeaturesConfigApi? = null
    private var checkoutEventCallback: CheckoutEventCallback? = null
    private var checkoutFullscreenEventCallback: CheckoutFullscreenEventCallback? = null

    /**
     * Keyed by engine id; a concurrent map because creation and engine destruction may arrive from
     * different threads.
     */
    private val eventHandlers = ConcurrentHashMap<String, KlarnaCheckoutEventHandler>()

    override fun setup(
        featuresConfigApi: FeaturesConfigApi,
        engineRegistry: EngineRegistry,
        eventCallback: CheckoutEventCallback,
        fullscreenEventCallback: CheckoutFullscreenEventCallback
    ) {
        featuresConfig = featuresConfigApi
        checkoutEventCallback = eventCallback
        checkoutFullscreenEventCallback = fullscreenEventCallback
        engineRegistry.addEngineLifecycleObserver(this)
    }

    /**
     * Returns null when the checkout-disabled flag is on; otherwise it returns a new SDK on every
     * call, even for an engine id already seen.
     */
    fun getCheckoutSDKInstance(engineId: String): KlarnaHybridSDK? {
        return if (!isCheckoutSdkDisabled()) {
            KlarnaLogger.i("KlarnaCheckoutSupport: initializing KlarnaHybridSDK for prod=$isProduction and region=${ featuresConfig?.getFeatureConfig(REGION_KEY)}")
            // A handler for an engine id replaces any earlier one, and the same handler is passed
            // as both the event and the fullscreen callback.
            eventHandlers[engineId] = KlarnaCheckoutEventHandler(engineId, checkoutEventCallback, checkoutFullscreenEventCallback)
            KlarnaHybridSDK(
                "${appInfoUtil.urlScheme}://$KCO_RETURN_URL",
                eventHandlers[engineId],
                eventHandlers[engineId],
                KlarnaResourceEndpoint.default
            ).apply {
                if (!isProduction) {
                    setEnvironment(KlarnaEnvironment.STAGING)
                }
                // Example: "us" maps to NA, "ap" maps to OC and "eu" maps to EU. A null config, a
                // missing key or any other value sets KlarnaRegion.default.
                when (featuresConfig?.getFeatureConfig(REGION_KEY)) {
                    REGION_US -> setRegion(KlarnaRegion.NA)
                    REGION_AP -> setRegion(KlarnaRegion.OC)
                    REGION_EU -> setRegion(KlarnaRegion.EU)
                    else -> setRegion(KlarnaRegion.default)
                }
            }
        } else {
            null
        }
    }

    override fun onEngineDestroyed(engineId: String) {
        // This only drops the handler reference; an SDK already handed out keeps the handler it
        // was built with.
        eventHandlers.remove(engineId)
    }

    /**
     * A null config (setup not yet called) yields false, so the SDK is treated as enabled.
     */
    private fun isCheckoutSdkDisabled() =
        featuresConfig?.isFeatureEnabled(FeatureFlag.HAS_CHECKOUT_SDK_DISABLED) ?: false

}
