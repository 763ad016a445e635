/*
 * Registers the app's own native modules and its one barcode view manager with React Native, which
 * calls createNativeModules and createViewManagers when it builds a React context and exposes each
 * module to JavaScript. MainApplication lists this package next to the packages that bring their
 * own modules.
 */
package com.selviren

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.lorvenor.OtaModule
import com.selviren.appstatehistory.KlarnaAppStateHistoryModule
import com.selviren.barcodegenerator.KLABarcodeViewManager
import com.selviren.bundlermanager.BundlerManagerModule
import com.selviren.datastorage.DataStorageModule
import com.selviren.esim.EsimModule
import com.selviren.idnow.RNIdnowModule
import com.selviren.homewidget.HomeWidgetModule
import com.selviren.imagecolors.ImageColorsModule
import com.selviren.launchenvironment.KlarnaLaunchEnvironmentModule
import com.selviren.launchflags.KlarnaLaunchFlagsModule
import com.selviren.modules.config.Config
import com.selviren.modules.navigation.NavigationIntent
import com.selviren.modules.performance.KlarnaPerformanceModule
import com.selviren.nativelog.KlarnaNativeLogModule
import com.selviren.propertystorage.PropertyStorageModule
import com.selviren.rcheck.RCheck
import com.selviren.scanner.codescanner.CodeScannerModule
import com.selviren.screenbrightness.ScreenBrightnessManagerModule
import com.selviren.securescreen.SecureScreenModule
import com.selviren.statusbarheight.StatusBarHeightModule
import com.selviren.themeupdater.ThemeUpdaterModule
import kotlinx.coroutines.Dispatchers

/**
 * The app's own native modules that come with no ReactPackage of their own.
 */
class AppPackage : ReactPackage {
    /**
     * Each call builds a new instance of every module, bound to the context passed in, so no
     * module object is shared between two contexts. OtaModule is the only module that also takes a
     * dispatcher, here Dispatchers.IO.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            NavigationIntent(reactContext),
            ThemeUpdaterModule(reactContext),
            ScreenBrightnessManagerModule(reactContext),
            SecureScreenModule(reactContext),
            StatusBarHeightModule(reactContext),
            Config(reactContext),
            CodeScannerModule(reactContext),
            RNIdnowModule(reactContext),
            KlarnaAppStateHistoryModule(reactContext),
            BundlerManagerModule(reactContext),
            DataStorageModule(reactContext),
            EsimModule(reactContext),
            ImageColorsModule(reactContext),
            KlarnaLaunchEnvironmentModule(reactContext),
            KlarnaLaunchFlagsModule(reactContext),
            KlarnaNativeLogModule(reactContext),
            PropertyStorageModule(reactContext),
            RCheck(reactContext),
            OtaModule(reactContext, Dispatchers.IO),
            HomeWidgetModule(reactContext),
            KlarnaPerformanceModule(reactContext),
        )

    /**
     * The package's only view manager, created anew on each call; the other view managers come
     * from the other packages in MainApplication.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(KLABarcodeViewManager())
}
