/*
 * Registers the Samsung Pay integration with React Native: two view managers for the light and
 * dark add-to-wallet buttons, and one SPayModule built on the app context for the bridge methods.
 */
package com.selviren.modules.SPay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selviren.modules.SPay.ViewManagers.AddToSPayDarkModeViewManager;
import com.selviren.modules.SPay.ViewManagers.AddToSPayViewManager;

import java.util.Arrays;
import java.util.List;

public class SPayPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new AddToSPayViewManager(),
                new AddToSPayDarkModeViewManager()
        );
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module, each with its own PartnerInfo.
        return Arrays.asList(
                new SPayModule(reactContext)
        );
    }

}
