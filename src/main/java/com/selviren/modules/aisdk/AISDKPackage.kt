/*
 * Registers the checkout native module with React Native and contributes no view managers.
 */
package com.selviren.modules.aisdk

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.selviren.modules.aisdk.module.CheckoutManagerModule
import java.util.Collections

class AISDKPackage: ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A new CheckoutManagerModule is built on each call, bound to the context passed in.
        return mutableListOf(CheckoutManagerModule(reactContext))
    }

}
