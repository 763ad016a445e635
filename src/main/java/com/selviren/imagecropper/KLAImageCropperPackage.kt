/*
 * Registers the cropper with React Native: one native module that exports crops and one view
 * manager that renders the cropper view, both built fresh for each context passed in.
 */
package com.selviren.imagecropper

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

@SuppressWarnings("ktlint")
class KLAImageCropperPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            KLAImageCropperModule(reactContext)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<KLAImageCropperViewManager> =
        listOf(
            KLAImageCropperViewManager()
        )
}
