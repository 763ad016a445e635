package com.selviren

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.selviren.idnow.RNIdnowModule
import com.selviren.modules.config.Config
import com.selviren.modules.navigation.NavigationIntent
import com.selviren.modules.performance.KlarnaPerformanceModule
import com.selviren.scanner.codescanner.CodeScannerModule
import com.selviren.screenbrightness.ScreenBrightnessManagerModule
import com.selviren.securescreen.SecureScreenModule
import com.selviren.statusbarheight.StatusBarHeightModule
import com.selviren.themeupdater.ThemeUpdaterModule

/**
 * The app's own native modules that come with no ReactPackage of their own.
 */
class AppPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            NavigationIntent(reactContext),
            ThemeUpdaterModule(reactContext),
            ScreenBrightnessManagerModule(reactContext),
            SecureScreenModule(reactContext),
            StatusBarHeightModule(reactContext),
            Config(reactContext),
            KlarnaPerformanceModule(reactContext),
            CodeScannerModule(reactContext),
            RNIdnowModule(reactContext),
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
