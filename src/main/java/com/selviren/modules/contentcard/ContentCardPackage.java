/*
 * Registers the content card bridge module with React Native: it builds one ContentCardModule for
 * the given context and supplies no view managers.
 */
package com.selviren.modules.contentcard;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentCardPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new module is built each time React Native asks this package for modules, bound to the
    // context passed in that call.
    ContentCardModule analyticsModule = new ContentCardModule(reactContext);
    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(analyticsModule);
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
