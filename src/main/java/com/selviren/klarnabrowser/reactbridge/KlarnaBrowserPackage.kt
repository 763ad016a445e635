/*
 * Registers the native side with React Native: the translations and browser modules as native
 * modules, plus one view manager for the browser view group.
 */
package com.selviren.klarnabrowser.reactbridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.selviren.klarnabrowser.reactbridge.ui.KlarnaBrowserViewGroupManager

class KlarnaBrowserPackage : ReactPackage {

    /**
     * Each call builds new module instances bound to the given application context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        mutableListOf(KlarnaNativeTranslations(reactContext), KlarnaBrowserModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> =
        mutableListOf(KlarnaBrowserViewGroupManager())
}
