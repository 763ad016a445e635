package com.selviren

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.selviren.barcodegenerator.KLABarcodeViewManager
import com.selviren.datastorage.DataStorageModule
import com.selviren.homewidget.HomeWidgetModule
import com.selviren.modules.navigation.NavigationIntent
import com.selviren.themeupdater.ThemeUpdaterModule

/**
 * The app's own native modules that come with no ReactPackage of their own.
 */
class AppPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            NavigationIntent(reactContext),
            ThemeUpdaterModule(reactContext),
            DataStorageModule(reactContext),
            HomeWidgetModule(reactContext),
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(KLABarcodeViewManager())
}
