/*
 * Names the automatic and manual capture modes; getEntries returns a list built once from
 * values().
 */
package com.ixvilix.valnoTo.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CaptureMode {
    AUTO,
    MANUAL;

    private static final EnumEntries<CaptureMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CaptureMode> getEntries() {
        return ENTRIES;
    }
}
