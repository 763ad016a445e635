/*
 * Registers the in-store tokens feature with React Native: one native module and one WebView view
 * manager, each given this package as owner along with the application context.
 */
package com.selviren.instorewebview;

import android.os.Handler;
import android.os.Message;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.List;

public class KLAInStoreTokensPackage implements ReactPackage, Handler.Callback {

    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new KLAInStoreTokensModule(this, reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new KLAInStoreTokensManager(this, reactContext));
    }

    /**
     * Returning false reports the message as unhandled, so a Handler using this callback falls
     * through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
