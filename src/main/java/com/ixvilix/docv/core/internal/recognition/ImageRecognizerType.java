/*
 * Three marker types name the recognizer kinds: document, selfie and passport. Each has one shared
 * instance, so matching by type or identity picks the recognizer.
 */
package com.ixvilix.docv.core.internal.recognition;

import org.jetbrains.annotations.NotNull;

/**
 * Specifies the types of image recognizers available for document and selfie captures.
 *
 * This sealed interface enables type-safe matching with `when` expressions.
 */
public interface ImageRecognizerType {
    final class DOCUMENT implements ImageRecognizerType {
        @NotNull
        public static final DOCUMENT INSTANCE = new DOCUMENT();
    }

    final class SELFIE implements ImageRecognizerType {
        @NotNull
        public static final SELFIE INSTANCE = new SELFIE();
    }

    /**
     * Passport is a kind of its own, not a document, so a match on type must handle it separately.
     */
    final class PASSPORT implements ImageRecognizerType {
        @NotNull
        public static final PASSPORT INSTANCE = new PASSPORT();
    }
}
