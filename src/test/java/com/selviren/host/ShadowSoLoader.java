package com.selviren.host;

import android.content.Context;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's app has no native library folder, and React Native's .so files are built for
 * devices: SoLoader's init goes into SoLoader's own test mode instead, where loading a library
 * succeeds without loading anything, and React Native's feature flags are read on the JVM side (its
 * own set-up for JVM tests). A native method that is then called still fails.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, ExternalSoMapping mapping) {
        SoLoader.setInTestMode();
        ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
        // Android has a default uncaught-exception handler, the JVM none: a handler that chains to
        // it (Crashlytics) would end the run when a thread dies. Print as the JVM does.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                System.err.print("Exception in thread \"" + t.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }
}
