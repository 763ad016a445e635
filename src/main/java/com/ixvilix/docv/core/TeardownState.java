/*
 * Enumerates the teardown phases and also exposes them as a cached Kotlin EnumEntries list, with
 * ordinal order running from STANDBY as 0 to EXECUTE_TEARDOWN as 3.
 */
package com.ixvilix.docv.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Enumeration representing the various states of the Teardown process.
 *
 * STANDBY Represents the standby state when not performing any operation.
 * SAFE_TO_TEARDOWN Indicates it's safe to proceed with teardown.
 * REQUEST_TEARDOWN Represents a teardown request.
 * EXECUTE_TEARDOWN Indicates the command to execute the teardown operation.
 */
public enum TeardownState {
    STANDBY, SAFE_TO_TEARDOWN, REQUEST_TEARDOWN, EXECUTE_TEARDOWN;

    /**
     * Built once when the class loads, so getEntries returns the same list on every call, whereas
     * each values() call returns a new array.
     */
    private static final EnumEntries<TeardownState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TeardownState> getEntries() {
        return $ENTRIES;
    }
}
