/*
 * Registers the rnvc_ocr frame processor with VisionCamera when the companion object initializes,
 * and each registration call builds a new RNVisionCameraOcrPlugin. The package itself supplies no
 * view managers or native modules.
 */
package com.selviren.scanner.rnvcocr

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.mrousavy.camera.frameprocessors.FrameProcessorPluginRegistry

class RNVisionCameraOcrPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  companion object {
    init {
      FrameProcessorPluginRegistry.addFrameProcessorPlugin("rnvc_ocr") { proxy, options -> RNVisionCameraOcrPlugin(proxy, options) }
    }
  }
}
