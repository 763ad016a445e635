/*
 * Registers Tap2PayModule with React Native.
 */
package com.selviren.tap2pay.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class Tap2PayPackage : ReactPackage {
    /**
     * Each call builds a new Tap2PayModule on the context React Native passes in.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(Tap2PayModule(reactContext))

    /**
     * Tap2Pay adds no native views, so no view managers are registered.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
