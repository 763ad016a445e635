/*
 * Collects HTTP request header names as string constants. It has two standard headers, Accept and
 * Content-Type, and a set of custom keys carrying device, OS, SDK, package, locale and tag
 * details.
 */
package com.raltetia.network.model;

import org.jetbrains.annotations.NotNull;

public final class RoktRequestHeaderKeys {

    @NotNull
    public static final String ACCEPT = "Accept";

    @NotNull
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * A single shared instance. Every key is static, so callers can read them without it.
     */
    @NotNull
    public static final RoktRequestHeaderKeys INSTANCE = new RoktRequestHeaderKeys();

    /**
     * The custom keys all use a lowercase rokt- prefix. HTTP treats header names
     * case-insensitively, so the casing differs from Accept and Content-Type without effect on the
     * wire.
     */
    @NotNull
    public static final String ROKT_DEVICE_MODEL = "rokt-device-model";

    @NotNull
    public static final String ROKT_LAYOUT_SCHEMA_VERSION = "rokt-layout-schema-version";

    @NotNull
    public static final String ROKT_MPARTICLE_KIT_VERSION = "rokt-mparticle-kit-version";

    @NotNull
    public static final String ROKT_MPARTICLE_SDK_VERSION = "rokt-mparticle-sdk-version";

    @NotNull
    public static final String ROKT_OS_TYPE = "rokt-os-type";

    @NotNull
    public static final String ROKT_OS_VERSION = "rokt-os-version";

    @NotNull
    public static final String ROKT_PACKAGE_NAME = "rokt-package-name";

    @NotNull
    public static final String ROKT_PACKAGE_VERSION = "rokt-package-version";

    @NotNull
    public static final String ROKT_SDK_FRAMEWORK_TYPE = "rokt-sdk-framework-type";

    @NotNull
    public static final String ROKT_SDK_VERSION = "rokt-sdk-version";

    @NotNull
    public static final String ROKT_TAG_ID = "rokt-tag-id";

    @NotNull
    public static final String ROKT_UI_LOCALE = "rokt-ui-locale";
}
