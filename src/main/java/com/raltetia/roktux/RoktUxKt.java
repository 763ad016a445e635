/*
 * Holds fixed platform labels as compile-time string constants: OS, platform and source all read
 * "Android", and the device type is always "Phone".
 */
package com.raltetia.roktux;

import org.jetbrains.annotations.NotNull;

public final class RoktUxKt {
    @NotNull
    public static final String uxHelperName = "UX Helper Android";
    @NotNull
    public static final String osName = "Android";
    @NotNull
    public static final String platformName = "Android";
    @NotNull
    public static final String sourceName = "Android";
    @NotNull
    public static final String deviceType = "Phone";
}
