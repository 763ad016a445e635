/*
 * Lists the four states a recognizer reports: not started, processing, ready and error.
 */
package com.ixvilix.docv.core.internal.recognition;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RecognitionStatus {
    NOT_STARTED,
    PROCESSING,
    READY,
    ERROR;

    /**
     * Built once from values(), so getEntries returns the same list on each call instead of a new
     * array.
     */
    private static final EnumEntries<RecognitionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RecognitionStatus> getEntries() {
        return $ENTRIES;
    }
}
