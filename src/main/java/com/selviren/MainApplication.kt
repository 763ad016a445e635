/*
 * The app's process-wide start: loads React Native's native libraries through SoLoader, sets up
 * the pinned HTTP client factory, Fresco (with a trimmable registry that onTrimMemory drives),
 * Sentry, the over-the-air updater, Firebase (Crashlytics), Braze's activity lifecycle and mParticle
 * with its attribution listener, and hands React Native the app's packages and the JS bundle file
 * that the updater resolves.
 */
package com.selviren

import android.app.Application
import android.content.ComponentCallbacks2
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.facebook.common.memory.MemoryTrimType
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.google.firebase.FirebaseApp
import com.lorvenor.LorveNor
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.networking.Certificate
import com.mparticle.networking.DomainMapping
import com.mparticle.networking.NetworkOptions
import com.selviren.analytics.bridge.KlarnaAnalyticsPackage
import com.selviren.barcodescanner.KLABarcodeScannerPackage
import com.selviren.googlepay.GPayPackage
import com.selviren.imagecropper.KLAImageCropperPackage
import com.selviren.instorewebview.KLAInStoreTokensPackage
import com.selviren.klarnabrowser.reactbridge.KlarnaBrowserPackage
import com.selviren.klarnabrowser.turbomodule.NativeKlarnaBrowserTurboModulePackage
import com.selviren.mobile.sdk.reactnative.MobileSDKPackage
import com.raltetia.reactnativesdk.RNRoktWidgetPackage
import com.selviren.modules.ReactSplashScreenPackage
import com.selviren.modules.adjust.AdjustPackage
import com.selviren.modules.adjust.MParticleAttributionListener
import com.selviren.modules.aisdk.AISDKPackage
import com.selviren.modules.appboy.AppboyPackage
import com.selviren.modules.contentcard.ContentCardPackage
import com.selviren.modules.inappmessage.InAppMessagePackage
import com.selviren.network.CustomPinningClientFactory
import com.selviren.ota.Ota
import com.selviren.samsungpay.SPayPackage
import com.selviren.scc.core.KlarnaSCCCoreNativePackage
import com.selviren.scanner.rnvcocr.RNVisionCameraOcrPackage
import com.selviren.sentry.SentryClient
import com.selviren.shopping.payments.KLPaymentsPackage
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.WebComponentPackage
import com.selviren.strongbox.RNStrongboxPackage
import com.selviren.tap2pay.react.Tap2PayPackage
import com.valnoto.DocvSdkPackage
import io.sentry.android.core.SentryAndroid

/**
 * Implements ReactApplication so that React Native takes its host from here. The platform creates
 * it once per process, before any activity.
 */
class MainApplication : Application(), ReactApplication {

    /**
     * Created with the application, given to Fresco in onCreate and trimmed in onTrimMemory, so
     * Fresco's memory use follows the system's trim signals.
     */
    private val memoryTrimmableRegistry = AppMemoryTrimmableRegistry()

    /**
     * Built once per application. Nothing in the object runs until React Native asks it for
     * packages, the bundle or its settings.
     */
    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {
            // getString runs when React Native asks for the packages, not when the host is built,
            // so the service id and licence key resources are read at that point.
            override fun getPackages(): List<ReactPackage> = listOf(
                MainReactPackage(),
                AppPackage(),
                RNStrongboxPackage(),
                ReactSplashScreenPackage(),
                KlarnaSCCCoreNativePackage(),
                KlarnaAnalyticsPackage(),
                GPayPackage(),
                SPayPackage(getString(R.string.samsung_pay_service_id)),
                AppboyPackage(),
                InAppMessagePackage(),
                ContentCardPackage(),
                AdjustPackage(),
                KLABarcodeScannerPackage(getString(R.string.cognex_license_key)),
                RNVisionCameraOcrPackage(),
                KLAImageCropperPackage(),
                KLAInStoreTokensPackage(),
                KLPaymentsPackage(),
                WebComponentPackage(),
                AISDKPackage(),
                Tap2PayPackage(),
                KlarnaBrowserPackage(),
                NativeKlarnaBrowserTurboModulePackage(),
                MobileSDKPackage(),
                RNRoktWidgetPackage(),
                DocvSdkPackage(),
            )

            // The entry module's name within the JS bundle.
            override fun getJSMainModuleName(): String = "index"

            // The updated bundle's main chunk; null keeps the bundle shipped in the assets.
            override fun getJSBundleFile(): String? = LorveNor.resolveMainChunk()

            // With developer support off, the app uses the bundle from getJSBundleFile or the one
            // in the assets, and shows no developer menu.
            override fun getUseDeveloperSupport(): Boolean = false

            // The bridge (old architecture): parts of the app use reactNativeHost.reactInstanceManager.
            override val isNewArchEnabled: Boolean = false
        }

    override fun onCreate() {
        super.onCreate()
        // Must come before anything that loads React Native's native libraries. The merged mapping
        // tells SoLoader which libraries are packed together into one shared object.
        SoLoader.init(this, OpenSourceMergedSoMapping)
        CustomPinningClientFactory.initialize(this)
        // Fresco needs to be initialised before any drawee view is inflated, such as the cash-back
        // interstitial's logo. It also receives the registry that onTrimMemory trims.
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build()
        )
        // The DSN and release come from build resources and the environment from SentryClient.
        // Sentry captures errors from this point on, which is why the services below start after
        // it.
        SentryAndroid.init(this) { options ->
            options.dsn = getString(R.string.sentry_dsn)
            options.environment = SentryClient.env()
            options.release = getString(R.string.sentry_release)
        }
        // after Sentry: the updater reports what it finds at start (e.g. a bundle dead on arrival)
        Ota.initialize(this)
        // Firebase, and with it Crashlytics, starts with the default options taken from the
        // build's resources.
        FirebaseApp.initializeApp(this)
        // -Dbraze.endpoint=URL, -Dmparticle.port=N and -Dmparticle.certificate=PEM: Braze and mParticle talk to
        // the stand-in servers on this machine (stubs/com/selviren/engagement), which take any credentials
        System.getProperty("braze.endpoint")?.let { Braze.configure(this, BrazeConfig.Builder().setCustomEndpoint(it).build()) }
        // Registered whether or not braze.endpoint is set, so Braze sees every activity's
        // lifecycle with either endpoint.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        // credentials: the mp_key and mp_secret resources of the build
        val mParticle = MParticleOptions.builder(this).attributionListener(MParticleAttributionListener())
        // This branch runs only when mparticle.port is set. Then mparticle.certificate must be set
        // as well, or the !! throws and onCreate fails.
        System.getProperty("mparticle.port")?.let { port ->
            val pin = Certificate.with("stand-in", System.getProperty("mparticle.certificate")!!)!!
            // Fixed credentials replace the resource ones. The network options redirect
            // mParticle's traffic to localhost.
            mParticle.credentials("stand-in", "stand-in").networkOptions(NetworkOptions.builder().apply {
                // Each of the four domains (config, identity, events, audience) is mapped to
                // localhost on the given port and pinned to the given certificate.
                for (domain in listOf(DomainMapping::configMapping, DomainMapping::identityMapping, DomainMapping::eventsMapping, DomainMapping::audienceMapping))
                    addDomainMapping(domain("localhost:$port").addCertificate(pin).build())
            }.build())
        }
        // Starts mParticle with or without the overrides. MParticleAttributionListener, set on the
        // builder above, receives attribution results.
        MParticle.start(mParticle.build())
    }

    /**
     * Converts Android's trim level to one of Fresco's trim types. The checks run from the highest
     * level down, so each level takes the first branch it reaches.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val type = when {
            // Covers TRIM_MEMORY_BACKGROUND (40), MODERATE (60) and COMPLETE (80), which the
            // system sends while the app is in the background.
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ->
                MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity
            // TRIM_MEMORY_UI_HIDDEN (20) is below 40 but at least 20, so it lands here.
            level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> MemoryTrimType.OnAppBackgrounded
            // Only TRIM_MEMORY_RUNNING_CRITICAL (15) reaches this branch. RUNNING_MODERATE (5) and
            // RUNNING_LOW (10) fall through to else.
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ->
                MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
            else -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
        }
        // Every trimmable registered with the registry gets the chosen type.
        memoryTrimmableRegistry.trim(type)
    }
}
