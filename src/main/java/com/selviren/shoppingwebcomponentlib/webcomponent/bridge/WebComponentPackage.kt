/*
 * Registers this library's native modules and its single view manager with React Native, each
 * built from the application context React passes in. React Native calls the two factory methods
 * when it sets up the package.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentCommunicationModule
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentModule
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentRegistry
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentSharedSessionModule

/**
 * An implementation of [ReactPackage]
 *
 * Instances of [NativeModule] and [WebComponentManager] are setup as singletons here
 */
public class WebComponentPackage : ReactPackage {
    /**
     * Gives React Native four modules. WebComponentRegistry among them is the one the view manager
     * later looks up to register components.
     */
    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ): MutableList<NativeModule> {
        return mutableListOf(
            WebComponentModule(reactContext),
            WebComponentRegistry(reactContext),
            WebComponentSharedSessionModule(reactContext),
            WebComponentCommunicationModule(reactContext)
        )
    }

    /**
     * Returns the one view manager, which gets the application context that getAppVersion later
     * reads.
     */
    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): MutableList<WebComponentManager> {
        return mutableListOf(
            WebComponentManager(reactContext)
        )
    }
}
