/*
 * Holds shared constants: a session timeout in milliseconds, one signal name, and three reason
 * strings (timeout, internal, external). All are public static final fields.
 */
package com.raltetia.data.impl.repository;

import org.jetbrains.annotations.NotNull;

public final class RoktSignalTimeOnSiteRepositoryImplKt {
    // 4 minutes
    public static final long sessionTimeoutMillis = 240000L;

    @NotNull
    public static final String advertiserPageClosedSignal = "advertiserPageClosed";

    @NotNull
    public static final String timeoutReason = "timeout";

    @NotNull
    public static final String internalReason = "internal";

    @NotNull
    public static final String externalReason = "external";
}
