/*
 * Exposes scanner view commands to JavaScript as a React Native module. Each method takes the
 * React tag of a KLABarcodeScannerView and queues a UI block that resolves the tag and calls the
 * view. The promise is resolved from inside that block, so JavaScript waits until the view has
 * been reached.
 */
package com.selviren.barcodescanner

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.UIManagerModule
import com.selviren.barcodegenerator.BarcodeFormat

internal class KLABarcodeScannerModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun startScanning(tag: Int, barcodeFormats: ReadableArray, promise: Promise) {
        val uiManager = reactApplicationContext.getNativeModule(UIManagerModule::class.java)

        // Entries are matched against each BarcodeFormat's typeName. Non-string entries become
        // "Unknown" before the lookup, and names with no match are dropped.
        val enabledBarcodeFormats = barcodeFormats.toArrayList()
            .map { it as? String ?: "Unknown" }
            .mapNotNull { typeName -> BarcodeFormat.values().find { it.typeName == typeName } }

        // The promise resolves only when the view's callback delivers a scan result, and that
        // result is the promise's value.
        uiManager?.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(tag)

            (view as KLABarcodeScannerView).startScanning({ result ->
                promise.resolve(result)
            }, enabledBarcodeFormats)
        }
    }

    @ReactMethod
    fun stopScanning(tag: Int, promise: Promise) {
        reactApplicationContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(tag)
            (view as KLABarcodeScannerView).stopScanning()

            promise.resolve(null)
        }
    }

    @ReactMethod
    fun setLightsOn(tag: Int, on: Boolean, promise: Promise) {
        reactApplicationContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val view = nativeViewHierarchyManager.resolveView(tag)
            (view as KLABarcodeScannerView).setLightsOn(on)
            promise.resolve(null)
        }
    }

    override fun getName(): String {
        return "KLABarcodeScannerModule"
    }
}
