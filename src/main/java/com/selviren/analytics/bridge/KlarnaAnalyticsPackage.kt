/*
 * React Native package that creates a KlarnaAnalyticsModule for the given application context each
 * time native modules are requested, and supplies no view managers.
 */
package com.selviren.analytics.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class KlarnaAnalyticsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        mutableListOf<NativeModule>(
            KlarnaAnalyticsModule(reactContext)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext) =
        mutableListOf<ViewManager<*, *>>()
}
