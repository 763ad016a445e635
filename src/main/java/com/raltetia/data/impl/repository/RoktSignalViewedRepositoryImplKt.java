/*
 * Holds one debounce interval, in milliseconds, as a public static constant.
 */
package com.raltetia.data.impl.repository;

public final class RoktSignalViewedRepositoryImplKt {
    // 1 second
    public static final long viewedDebounceMillis = 1000L;
}
