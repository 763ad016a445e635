/*
 * Registers the library with React Native by supplying the two add-to-Google-Pay view managers and
 * one GPayModule built on the given React context. Creating that module also registers its
 * activity event handler.
 */
package com.selviren.googlepay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selviren.googlepay.ViewManagers.AddToGPayV2ViewManager;
import com.selviren.googlepay.ViewManagers.AddToGPayViewManager;

import java.util.Arrays;
import java.util.List;

public class GPayPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new AddToGPayViewManager(),
                new AddToGPayV2ViewManager());
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new GPayModule(reactContext));
    }

}
