/*
 * Maps a DocumentType to a capture ratio through a shared INSTANCE created when the class loads.
 * Booklet types get 0.704, card types 0.6306075, and NONE or null get the selfie value 1.5.
 */
package com.ixvilix.docv.core.internal.imagery;

import com.ixvilix.docv.core.ui.DocumentType;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CaptureRatios {
    public static final float SELFIE_RATIO = 1.5f;
    public static final float DOCUMENT_MODEL = 0.75f;
    public static final float LICENSE_H_W_RATIO = 0.6306075f;
    public static final float PASSPORT_H_W_RATIO = 0.704f;

    @NotNull
    public static final CaptureRatios INSTANCE;

    public final float getDocumentRatio(@Nullable DocumentType docType) {
        float retVal;

        // A null type takes the same path as NONE, so callers with no document type get
        // SELFIE_RATIO.
        if (docType == null) {
            retVal = SELFIE_RATIO;
        }
        else {
            switch (docType) {
                case PASSPORT:
                case VISA:
                case TRAVEL_DOCUMENT:
                    retVal = PASSPORT_H_W_RATIO;
                    break;
                case DRIVERS_LICENSE:
                case ID_CARD:
                case HEALTH_CARD:
                case VOTER_ID:
                case RESIDENCE_PERMIT:
                case MILITARY_ID:
                case TAX_ID:
                    retVal = LICENSE_H_W_RATIO;
                    break;
                case NONE:
                    retVal = SELFIE_RATIO;
                    break;
                // Any DocumentType constant not listed above throws, so a new type added to that
                // enum needs a case here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return retVal;
    }

    static {
        INSTANCE = new CaptureRatios();
    }
}
