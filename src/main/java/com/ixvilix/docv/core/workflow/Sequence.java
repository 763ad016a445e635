/*
 * Lists the workflow steps from welcome and consent, through document and face capture, to
 * completion, with one entries list built once and shared.
 */
package com.ixvilix.docv.core.workflow;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Sequence {
    WELCOME,
    USER_CONSENT,
    CAPTURE_DOCUMENT,
    CAPTURE_FACE,
    COMPLETE;

    private static final EnumEntries<Sequence> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Sequence> getEntries() {
        return ENTRIES;
    }
}
