/*
 * Registers one TurboModule with React Native. The module name must be the same in three places:
 * the info map key, the `ReactModuleInfo` names and the `getModule` match. React looks a module up
 * by that name through the provider and then asks `getModule` for the instance.
 */
package com.selviren.klarnabrowser.turbomodule

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/**
 * Exposes [NativeKlarnaBrowserTurboModule] to React Native as a TurboModule.
 */
class NativeKlarnaBrowserTurboModulePackage : BaseReactPackage() {
    private fun getModuleInfos() = mapOf(
        "NativeBrowserModule" to
            ReactModuleInfo(
                "NativeBrowserModule", // name
                "NativeBrowserModule", // className
                false, // canOverrideExistingModule
                false, // needsEagerInit
                false, // isCxxModule
                true, // isTurboModule
            ),
    )

    /**
     * Each call creates a new module instance, and any name other than "NativeBrowserModule" gets
     * null.
     */
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext,
    ): NativeModule? {
        return when (name) {
            "NativeBrowserModule" -> {
                NativeKlarnaBrowserTurboModule(reactContext)
            }

            else -> null
        }
    }

    /**
     * The lambda rebuilds the map every time the provider is asked for it.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider { getModuleInfos() }
}
