/*
 * Lists outcomes of checking a captured image: it can be processed, or it is rejected for a reason
 * such as classification, support, expiry, glare, blur or skew, or it failed with an error.
 */
package com.ixvilix.valnoTo.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VerificationStatus {
    CAN_BE_PROCESSED,
    CANNOT_BE_CLASSIFIED,
    UNSUPPORTED_DOCUMENT,
    EXPIRED_DOCUMENT,
    GLARE,
    BLUR,
    SKEWED,
    ERROR;

    private static final EnumEntries<VerificationStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VerificationStatus> getEntries() {
        return ENTRIES;
    }
}
