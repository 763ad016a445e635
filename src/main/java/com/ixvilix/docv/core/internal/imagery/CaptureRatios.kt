/*
 * Maps a DocumentType to a capture ratio through a shared object.
 * Booklet types get 0.704, card types 0.6306075, and NONE or null get the selfie value 1.5.
 */
package com.ixvilix.docv.core.internal.imagery

import com.ixvilix.docv.core.ui.DocumentType

object CaptureRatios {
    const val SELFIE_RATIO = 1.5f
    const val DOCUMENT_MODEL = 0.75f
    const val LICENSE_H_W_RATIO = 0.6306075f
    const val PASSPORT_H_W_RATIO = 0.704f

    fun getDocumentRatio(docType: DocumentType?): Float =
        // A null type takes the same path as NONE, so callers with no document type get
        // SELFIE_RATIO.
        when (docType) {
            null -> SELFIE_RATIO
            DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> PASSPORT_H_W_RATIO
            DocumentType.DRIVERS_LICENSE, DocumentType.ID_CARD, DocumentType.HEALTH_CARD, DocumentType.VOTER_ID,
            DocumentType.RESIDENCE_PERMIT, DocumentType.MILITARY_ID, DocumentType.TAX_ID -> LICENSE_H_W_RATIO
            DocumentType.NONE -> SELFIE_RATIO
        }
}
