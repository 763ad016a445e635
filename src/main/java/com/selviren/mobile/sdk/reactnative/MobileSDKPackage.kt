/*
 * React Native asks this package for its native modules and view managers when the app sets up its
 * bridge.
 */
package com.selviren.mobile.sdk.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.selviren.mobile.sdk.reactnative.checkout.RNKlarnaCheckoutViewManager

/** The mobile SDK's views for React Native: the checkout view. */
class MobileSDKPackage : ReactPackage {
    /**
     * There are no native modules, so JavaScript reaches the SDK only through the checkout view.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(RNKlarnaCheckoutViewManager())
}
