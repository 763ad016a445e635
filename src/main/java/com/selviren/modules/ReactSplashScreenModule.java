/*
 * Exposes the splash screen to JavaScript as "ReactSplashScreen", forwarding show and hide with
 * the current activity.
 */
package com.selviren.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactSplashScreenModule extends ReactContextBaseJavaModule {

    public ReactSplashScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactSplashScreen";
    }

    @ReactMethod
    public void show() {
        // The current activity may be null, in which case show does nothing and hide falls back to
        // the last shown activity.
        ReactSplashScreen.show(getCurrentActivity());
    }

    @ReactMethod
    public void hide() {
        ReactSplashScreen.hide(getCurrentActivity());
    }

}
