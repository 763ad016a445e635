/*
 * Abstract React Native module base, named RNNTurboModule, that declares the navigation commands
 * JavaScript can call and exports layout constants. The commands cover root, stack, modal and
 * overlay operations, launch args and option merging. Subclasses implement
 * getTypedExportedConstants and each command; getConstants wraps the former and, in debug or
 * internal builds, checks its keys against a fixed set. Most commands take a commandId and settle
 * a Promise, so the JavaScript side can await the result, while mergeOptions and setDefaultOptions
 * return nothing.
 */
package com.reactnativenavigation.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeRNNTurboModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "RNNTurboModule";

    public NativeRNNTurboModuleSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Marked final so subclasses cannot bypass the key check; they supply their map through
     * getTypedExportedConstants instead.
     */
    @Nullable
    @Override
    @DoNotStrip
    public final Map<String, Object> getConstants() {
        final Map<String, Object> constants = getTypedExportedConstants();
        // The key check runs only in debug or internal builds; other builds return the map
        // unchecked.
        if (ReactBuildConfig.DEBUG || ReactBuildConfig.IS_INTERNAL_BUILD) {
            Set<String> expected = new HashSet<>(
                Arrays.asList("backButtonId", "bottomTabsHeight", "statusBarHeight", "topBarHeight"));
            // Keys that may be left out; this set is empty, so every expected key must be
            // supplied.
            Set<String> removalAllowedRequired = new HashSet<>();

            // Keys the subclass returned that are not declared. For example, {backButtonId,
            // topBarHeight, foo} leaves {foo}, which throws below.
            Set<String> obsoleteFromFlow = new HashSet<>(constants.keySet());
            obsoleteFromFlow.removeAll(expected);
            obsoleteFromFlow.removeAll(removalAllowedRequired);

            if (!obsoleteFromFlow.isEmpty()) {
              throw new IllegalStateException(
                  String.format(
                      "Native Module Flow doesn't declare constants: %s", obsoleteFromFlow));
            }

            // This reuses the local expected set, so removing the supplied keys leaves only the
            // missing ones. For example, supplying {backButtonId, topBarHeight} makes the
            // exception list bottomTabsHeight and statusBarHeight.
            Set<String> missingFromFlow = expected;
            missingFromFlow.removeAll(constants.keySet());

            if (!missingFromFlow.isEmpty()) {
              throw new IllegalStateException(
                  String.format("Native Module doesn't fill in constants: %s", missingFromFlow));
            }
        }
        return constants;
    }

    /**
     * Must return exactly backButtonId, bottomTabsHeight, statusBarHeight and topBarHeight, or
     * getConstants throws in debug builds.
     */
    public abstract Map<String, Object> getTypedExportedConstants();

    @ReactMethod
    @DoNotStrip
    public abstract void setRoot(String commandId, ReadableMap layout, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void push(String commandId, String componentId, ReadableMap layout, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void pop(String commandId, String componentId, @Nullable ReadableMap options, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void popTo(String commandId, String componentId, @Nullable ReadableMap options, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void popToRoot(String commandId, String componentId, @Nullable ReadableMap options, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void setStackRoot(String commandId, String componentId, ReadableArray children, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showModal(String commandId, ReadableMap layout, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissModal(String commandId, String componentId, @Nullable ReadableMap mergeOptions, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissAllModals(String commandId, @Nullable ReadableMap mergeOptions, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showOverlay(String commandId, ReadableMap layout, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissOverlay(String commandId, String componentId, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissAllOverlays(String commandId, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getLaunchArgs(String commandId, Promise promise);

    /**
     * Unlike the navigation commands, this takes no commandId or Promise, so JavaScript gets no
     * completion signal.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void mergeOptions(String componentId, ReadableMap options);

    @ReactMethod
    @DoNotStrip
    public abstract void setDefaultOptions(ReadableMap options);
}
