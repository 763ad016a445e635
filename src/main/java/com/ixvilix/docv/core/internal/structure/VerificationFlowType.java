/*
 * Names the three verification flows: standard, document only and selfie only.
 */
package com.ixvilix.docv.core.internal.structure;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the type of verification flow currently in use.
 *
 * Determines which screens and validations the user experiences (e.g., document + selfie vs. selfie-only).
 */
public enum VerificationFlowType {
    STANDARD,
    DOCUMENT_ONLY,
    SELFIE_ONLY;

    /**
     * Created once from values(), so getEntries returns one shared read-only list instead of a
     * fresh array per call.
     */
    private static final EnumEntries<VerificationFlowType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VerificationFlowType> getEntries() {
        return $ENTRIES;
    }
}
