/*
 * Registers the Adjust bridge with React Native: each createNativeModules call builds one new
 * AdjustModule, and no view managers are provided.
 */
package com.selviren.modules.adjust;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdjustPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new module on every call; only the first one ever built becomes AdjustModule's default
        // instance.
        AdjustModule adjustModule = new AdjustModule(reactContext);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(adjustModule);
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
