/*
 * Abstract React Native module base registered as RNNTurboEventEmitter; subclasses implement
 * addListener and removeListeners, which JavaScript calls through the @ReactMethod bridge to track
 * event subscriptions.
 */
package com.reactnativenavigation.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeRNNTurboEventEmitterSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNNTurboEventEmitter";

    public NativeRNNTurboEventEmitterSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void addListener(String eventName);

    /**
     * count is a double because the bridge delivers JavaScript numbers as doubles.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void removeListeners(double count);
}
