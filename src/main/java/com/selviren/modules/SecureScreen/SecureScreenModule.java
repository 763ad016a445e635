/*
 * Lets JavaScript turn the window's secure flag on and off for the current activity, which on
 * Android blocks screenshots of that window. Both methods follow one pattern: with no current
 * activity the promise resolves at once and nothing changes; otherwise the flag change runs on the
 * UI thread, and the promise resolves after it or rejects with SECURE_SCREEN_ERROR_CODE if it
 * throws.
 */
package com.selviren.modules.SecureScreen;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SecureScreenModule extends ReactContextBaseJavaModule {
    private static final String SECURE_SCREEN_ERROR_CODE = "SECURE_SCREEN_ERROR";

    public SecureScreenModule(final ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "SecureScreenModule";
    }

    @ReactMethod
    public void addSecureScreenFlag(final Promise promise) {
        final Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // Window changes belong on the UI thread, and the promise is settled inside the posted
            // task, so it resolves only after the flag is applied.
            activity.runOnUiThread(() -> {
                try {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    promise.resolve(null);
                } catch (final Exception e) {
                    promise.reject(SECURE_SCREEN_ERROR_CODE, "Error while flagging screen as secure");
                }
            });
        } else {
            // With no activity there is no window to flag, yet the call still resolves rather than
            // rejecting.
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void clearSecureScreenFlag(final Promise promise) {
        final Activity activity = this.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    promise.resolve(null);
                } catch (final Exception e) {
                    promise.reject(SECURE_SCREEN_ERROR_CODE, "Error while removing secure flag from screen");
                }
            });
        } else {
            promise.resolve(null);
        }
    }
}
