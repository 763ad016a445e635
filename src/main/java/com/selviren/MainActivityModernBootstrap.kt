/*
 * React Native host activity that starts the "Klarna" JavaScript component. Inside onCreate the
 * order matters. The theme update and the HTTP client factory run first, then the splash screen,
 * then super.onCreate, which starts React. After that, the lifecycle observer and the strongbox
 * key setup run, and on Android 13 and later the recents screenshot is turned off.
 */
package com.selviren

import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.network.OkHttpClientProvider
import com.selviren.network.CustomPinningClientFactory
import com.selviren.strongbox.RNStrongboxModule
import com.selviren.themeupdater.ThemeUpdaterModule
import unnamed.AppLifecycleObserver

open class MainActivityModernBootstrap : ReactActivity() {
    /**
     * Holds the observer that is registered on this activity's lifecycle in onCreate.
     */
    private var lifecycleObserver : AppLifecycleObserver? = null
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String {
        return "Klarna"
    }

    /**
     * Returns the instance of the [ReactActivityDelegate], a [DefaultReactActivityDelegate]
     * with Fabric enabled according to [DefaultNewArchitectureEntryPoint.fabricEnabled].
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        // Fabric is turned on or off by DefaultNewArchitectureEntryPoint's global setting, not per
        // activity.
        return DefaultReactActivityDelegate(
            this,
            mainComponentName,
            DefaultNewArchitectureEntryPoint.fabricEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the theme is updated before React content is created.
        ThemeUpdaterModule.updateIfNeeded(this)
        // Registered before React starts, so OkHttp clients that React Native networking creates
        // afterwards come from this factory.
        OkHttpClientProvider.setOkHttpClientFactory(CustomPinningClientFactory.INSTANCE)
        // Install splash screen before calling super.onCreate
        installSplashScreen()
        super.onCreate(savedInstanceState)
        lifecycleObserver = AppLifecycleObserver()
        // Observer registration happens after super.onCreate, so the observer only sees lifecycle
        // events from that point on.
        lifecycle.addObserver(lifecycleObserver!!)
        // Make sure the strongbox keys are created early during app initialization
        RNStrongboxModule().initiateKey(false)
        // Prevent screenshotting on most recent screen on A13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(false)
        }
    }
}
