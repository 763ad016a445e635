/*
 * Lets JavaScript push the current user to Braze and mParticle in one call. ensureUserIsSynced
 * switches the Braze user, writes each mParticle user attribute back onto the same user, uploads
 * mParticle data and asks Braze to flush at once; any exception stops the remaining steps and is
 * recorded in Crashlytics instead of reaching JavaScript.
 */
package com.selviren.modules.appboy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braze.Braze;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mparticle.MParticle;
import com.mparticle.identity.MParticleUser;

import java.util.Map;

public class AppboyModule extends ReactContextBaseJavaModule {
    private static AppboyModule defaultInstance;

    public AppboyModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        if (defaultInstance == null) {
            defaultInstance = this;
        }

    }

    public static AppboyModule getDefaultInstance() {
        return defaultInstance;
    }

    @ReactMethod
    public void ensureUserIsSynced(String userId) {
        try {
            // The context comes from the first module constructed, which may be a different
            // instance from this one if several were created.
            Braze appboy = Braze.getInstance(defaultInstance.getReactApplicationContext());
            appboy.changeUser(userId);

            MParticle mParticle = MParticle.getInstance();

            MParticleUser currentUser = mParticle.Identity().getCurrentUser();

            Map<String, Object> userAttributes = currentUser.getUserAttributes();
            // Writes every existing attribute back to the current user with its current value
            // before the upload; an empty map writes nothing.
            for (Map.Entry<String, Object> entry : userAttributes.entrySet()) {
                currentUser.setUserAttribute(entry.getKey(), entry.getValue());
            }
            mParticle.upload();

            appboy.requestImmediateDataFlush();
        } catch (Exception err) {
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "AppboyHandler";
    }
}
