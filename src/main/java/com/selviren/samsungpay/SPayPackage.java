/*
 * Registers the Samsung Pay pieces with React Native: two button view managers and one SPayModule.
 * The service id given to the constructor is stored and passed to each SPayModule this package
 * creates.
 */
package com.selviren.samsungpay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selviren.samsungpay.ViewManagers.AddToSPayDarkModeViewManager;
import com.selviren.samsungpay.ViewManagers.AddToSPayViewManager;

import java.util.Arrays;
import java.util.List;

public class SPayPackage implements ReactPackage {

  private String samsungPayServiceId;

  public SPayPackage(final String samsungPayServiceId) {
    this.samsungPayServiceId = samsungPayServiceId;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.asList(
            new AddToSPayViewManager(),
            new AddToSPayDarkModeViewManager()
    );
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a new SPayModule holding the stored service id.
    return Arrays.asList(new SPayModule(reactContext, samsungPayServiceId));
  }
}
