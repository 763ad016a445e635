/*
 * Registers the in-app message bridge module. In the same step, it installs on Braze's singleton
 * manager a CustomInAppMessageManagerListener bound to that module. This way, messages Braze is
 * about to display are routed to the same module instance that React Native receives.
 */
package com.selviren.modules.inappmessage;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InAppMessagePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    InAppMessageModule module = new InAppMessageModule(reactContext);
    // The listener holds this exact module instance, so the stored messages and the gate it reads
    // are the ones JavaScript calls reach.
    BrazeInAppMessageManager.getInstance()
        .setCustomInAppMessageManagerListener(new CustomInAppMessageManagerListener(module));

    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(module);
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
