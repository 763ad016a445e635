/*
 * Two-state status, HEALTHY or CORRUPTED; getEntries returns a list built once from values().
 */
package com.lorvenor.updates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DiffStatusState {
    HEALTHY, CORRUPTED;

    private static final EnumEntries<DiffStatusState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DiffStatusState> getEntries() {
        return $ENTRIES;
    }

    private DiffStatusState() {
    }
}
