/*
 * Maps each SDK framework type to a fixed identifier string through one stateless static lookup,
 * testing the known subtypes in turn.
 */
package com.raltetia.roktsdk.internal.di.singleton;

import com.raltetia.roktsdk.RoktLegacy;

import kotlin.NoWhenBranchMatchedException;

public final class AppModuleKt {
    public static final String getFrameworkType(RoktLegacy.SdkFrameworkType type) {
        if (type instanceof RoktLegacy.SdkFrameworkType.Android) {
            return "android";
        } else if (type instanceof RoktLegacy.SdkFrameworkType.Cordova) {
            return "cordova";
        } else if (type instanceof RoktLegacy.SdkFrameworkType.Flutter) {
            return "flutter";
        } else if (type instanceof RoktLegacy.SdkFrameworkType.ReactNative) {
            return "reactNative";
        } else if (type instanceof RoktLegacy.SdkFrameworkType.Maui) {
            return "maui";
        }
        // Reached for any subtype not matched above, and for null, since instanceof is false for
        // null, so callers get an exception rather than a default string.
        throw new NoWhenBranchMatchedException();
    }
}
