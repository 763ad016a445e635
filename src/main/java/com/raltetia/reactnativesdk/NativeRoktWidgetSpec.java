/*
 * Defines the Android side of a React Native module that a concrete subclass must implement.
 * getName registers the module for JavaScript under a fixed name. Each @ReactMethod becomes
 * callable from JavaScript, and @DoNotStrip keeps it from being removed by ProGuard shrinking.
 * Every method returns void, so results must reach JavaScript some other way.
 */
package com.raltetia.reactnativesdk;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeRoktWidgetSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * JavaScript looks the module up by this exact string. Changing it breaks every JavaScript
     * caller.
     */
    public static final String NAME = "RNRoktWidget";

    public NativeRoktWidgetSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * The identifier and attributes maps arrive from JavaScript objects as ReadableMap. The
     * WithConfig variants add one more map and otherwise take the same arguments.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void execute(String viewName, ReadableMap identifier, ReadableMap attributes);

    @ReactMethod
    @DoNotStrip
    public abstract void executeWithConfig(String viewName, ReadableMap identifier, ReadableMap attributes,
            ReadableMap config);

    /**
     * This pair mirrors execute and executeWithConfig with the same parameters. Only the method
     * names mark the two-step flow.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void execute2Step(String viewName, ReadableMap identifier, ReadableMap attributes);

    @ReactMethod
    @DoNotStrip
    public abstract void execute2StepWithConfig(String viewName, ReadableMap identifier, ReadableMap attributes,
            ReadableMap config);

    @ReactMethod
    @DoNotStrip
    public abstract void setLoggingEnabled(boolean enabled);

    @ReactMethod
    @DoNotStrip
    public abstract void setFulfillmentAttributes(ReadableMap attributes);

    /**
     * The font variant takes the same two strings plus a map of font items.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void initialize(String appId, String dataPlatformToken);

    @ReactMethod
    @DoNotStrip
    public abstract void initializeWithFontFiles(String appId, String dataPlatformToken, ReadableMap fontItems);

    /**
     * Identifies the purchase by placement and catalog item ids. The status flag carries its
     * outcome.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void purchaseFinalized(String placementId, String catalogItemId, boolean status);

    /**
     * This method and setEnvironmentToProd take no arguments, so they only switch between two
     * fixed choices.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setEnvironmentToStage();

    @ReactMethod
    @DoNotStrip
    public abstract void setEnvironmentToProd();
}
