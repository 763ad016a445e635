/*
 * Registers the RNRoktWidget native module and the embedded widget view manager with React Native,
 * so JavaScript can look the module up by that name and render the widget view.
 */
package com.raltetia.reactnativesdk

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class RNRoktWidgetPackage : TurboReactPackage() {
    /**
     * Builds a new module only when the name is exactly RNRoktWidget; any other name yields null,
     * so React Native does not get this module for it.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = if (name == "RNRoktWidget") RNRoktWidgetModule(reactContext) else null

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNRoktWidgetModule(reactContext)
    )

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            mapOf(
                "RNRoktWidget" to ReactModuleInfo(
                    "RNRoktWidget",
                    "RNRoktWidget",
                    false,
                    false,
                    true,
                    false,
                    true
                )
            )
        }
    }

    /**
     * The spec builds the view manager lazily, only when React Native first asks for it.
     */
    override fun getViewManagers(reactContext: ReactApplicationContext) = listOf(
        ModuleSpec.viewManagerSpec {
            RoktEmbeddedViewManager()
        }
    )

}
