/*
 * Registers the capture SDK's bridge with React Native: the IxvilixCaptureSdkModule module and the
 * DocvSdkView view manager.
 */
package com.valnoto

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.valnoto.module.IxvilixCaptureSdkModule
import com.valnoto.view.DocvSdkViewManager

class DocvSdkPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(IxvilixCaptureSdkModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf<ViewManager<*, *>>(DocvSdkViewManager())
}
