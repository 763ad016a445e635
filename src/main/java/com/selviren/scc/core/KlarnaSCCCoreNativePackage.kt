/*
 * Registers the native module with React Native. Each React context gets its own new
 * KlarnaSCCCoreNativeModule.
 */
package com.selviren.scc.core

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class KlarnaSCCCoreNativePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<com.selviren.scc.core.KlarnaSCCCoreNativeModule> = mutableListOf(KlarnaSCCCoreNativeModule(reactContext))

    /**
     * Empty list, so the package adds no native view components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> = mutableListOf()
}
