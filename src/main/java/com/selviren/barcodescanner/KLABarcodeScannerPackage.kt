/*
 * Registers the scanner with React Native through one command module and one view manager. Only
 * the view manager receives the license key.
 */
package com.selviren.barcodescanner

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

internal class KLABarcodeScannerPackage(private val licenseKey: String) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(KLABarcodeScannerModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<out View, *>> {
        return listOf(KLABarcodeScannerViewManager(licenseKey))
    }
}
