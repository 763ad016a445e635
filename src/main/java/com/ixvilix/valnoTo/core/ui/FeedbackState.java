/*
 * Enumerates capture feedback states: idle, capturing, success, error, blur and being too close or
 * too far, with a cached entries list.
 */
package com.ixvilix.valnoTo.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FeedbackState {
    NONE,
    CAPTURING,
    BLUR,
    SUCCESS,
    ERROR,
    TOO_CLOSE,
    TOO_FAR;

    private static final EnumEntries<FeedbackState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FeedbackState> getEntries() {
        return ENTRIES;
    }
}
