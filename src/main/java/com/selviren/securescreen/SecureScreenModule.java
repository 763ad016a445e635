/*
 * Lets JavaScript turn FLAG_SECURE on or off for the current activity's window through the
 * SecureScreenModule native module. Each method posts the window change to the UI thread and
 * settles its promise there. It resolves with null on success, or rejects with SECURE_SCREEN_ERROR
 * if the window call throws.
 */
package com.selviren.securescreen;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SecureScreenModule extends ReactContextBaseJavaModule {

    private static final String SECURE_SCREEN_ERROR_CODE = "SECURE_SCREEN_ERROR";

    public SecureScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SecureScreenModule";
    }

    @ReactMethod
    public void addSecureScreenFlag(Promise promise) {
        final Activity activity = getCurrentActivity();
        // With no current activity, both methods resolve without changing anything, so JavaScript
        // cannot tell this case apart from success.
        if (activity != null) {
            // The promise is settled inside the posted runnable, so it completes only after the
            // flag change has run on the UI thread.
            activity.runOnUiThread(() -> {
                try {
                    activity.getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    promise.resolve(null);
                } catch (Exception e) {
                    promise.reject(SECURE_SCREEN_ERROR_CODE, "Error while flagging screen as secure");
                }
            });
        } else {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void clearSecureScreenFlag(Promise promise) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    activity.getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    promise.resolve(null);
                } catch (Exception e) {
                    promise.reject(SECURE_SCREEN_ERROR_CODE, "Error while removing secure flag from screen");
                }
            });
        } else {
            promise.resolve(null);
        }
    }
}
