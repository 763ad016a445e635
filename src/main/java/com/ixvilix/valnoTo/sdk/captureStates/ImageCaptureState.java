/*
 * Tracks image capture progress: not started, detecting automatically or manually, captured, or
 * stopped; getEntries returns a list built once from values().
 */
package com.ixvilix.valnoTo.sdk.captureStates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ImageCaptureState {
    NOT_STARTED,
    AUTO_DETECTING,
    MANUAL_DETECTING,
    CAPTURED,
    STOP;

    private static final EnumEntries<ImageCaptureState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImageCaptureState> getEntries() {
        return ENTRIES;
    }
}
