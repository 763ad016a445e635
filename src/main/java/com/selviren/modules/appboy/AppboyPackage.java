/*
 * Registers the Braze bridge with React Native: every createNativeModules call returns a list
 * holding one new AppboyModule, and createViewManagers returns an empty list.
 */
package com.selviren.modules.appboy;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppboyPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Only the first AppboyModule ever built becomes the static default instance whose context
        // ensureUserIsSynced uses.
        AppboyModule appboyModule = new AppboyModule(reactContext);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(appboyModule);
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
