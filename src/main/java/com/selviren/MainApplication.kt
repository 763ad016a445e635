/*
 * The app's process-wide start: loads React Native's native libraries through SoLoader, sets up
 * the pinned HTTP client factory, Fresco (with a trimmable registry that onTrimMemory drives) and
 * Sentry, and hands React Native the app's packages.
 */
package com.selviren

import android.app.Application
import android.content.ComponentCallbacks2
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
import com.selviren.barcodescanner.KLABarcodeScannerPackage
import com.selviren.imagecropper.KLAImageCropperPackage
import com.selviren.modules.ReactSplashScreenPackage
import com.selviren.network.CustomPinningClientFactory
import com.selviren.scanner.rnvcocr.RNVisionCameraOcrPackage
import com.selviren.sentry.SentryClient
import com.selviren.strongbox.RNStrongboxPackage
import io.sentry.android.core.SentryAndroid

class MainApplication : Application(), ReactApplication {

    private val memoryTrimmableRegistry = AppMemoryTrimmableRegistry()

    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {
            override fun getPackages(): List<ReactPackage> = listOf(
                MainReactPackage(),
                AppPackage(),
                RNStrongboxPackage(),
                ReactSplashScreenPackage(),
                KLABarcodeScannerPackage(getString(R.string.cognex_license_key)),
                RNVisionCameraOcrPackage(),
                KLAImageCropperPackage(),
            )

            override fun getJSMainModuleName(): String = "index"

            override fun getUseDeveloperSupport(): Boolean = false

            // The bridge (old architecture): parts of the app use reactNativeHost.reactInstanceManager.
            override val isNewArchEnabled: Boolean = false
        }

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, OpenSourceMergedSoMapping)
        CustomPinningClientFactory.initialize(this)
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build()
        )
        SentryAndroid.init(this) { options ->
            options.dsn = getString(R.string.sentry_dsn)
            options.environment = SentryClient.env()
            options.release = getString(R.string.sentry_release)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val type = when {
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ->
                MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity
            level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> MemoryTrimType.OnAppBackgrounded
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ->
                MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
            else -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
        }
        memoryTrimmableRegistry.trim(type)
    }
}
