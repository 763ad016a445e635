/*
 * Registers this package's React Native pieces: the AddToGPayViewManager view manager and
 * GPayModule, whose constructor attaches its activity-result listener to the given context.
 */
package com.selviren.modules.GPay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selviren.modules.GPay.ViewManagers.AddToGPayViewManager;

import java.util.Arrays;
import java.util.List;

public class GPayPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new AddToGPayViewManager()
        );
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new GPayModule, and with it a new GPayEventHandler registered on
        // that context.
        return Arrays.<NativeModule>asList(new GPayModule(reactContext));
    }
}
