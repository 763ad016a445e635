/*
 * Holds the settings for one workflow run, keyed by a short code, with an optional language and
 * theme plus flags for demo mode, region selection and document auto capture.
 */
package com.ixvilix.docv.core.workflow

import com.ixvilix.docv.core.response.errors.external.AuthorizationError

data class Workflow(
    val shortCode: String,
    val languageCode: String? = null,
    val theme: WorkflowTheme? = null,
    val isDemoMode: Boolean = false,
    val enableRegionSelection: Boolean = true,
    val enableDocumentAutoCapture: Boolean = true,
) {
    init {
        // Construction fails for an empty code or the literal text null in any letter case, so
        // "NULL" also throws ShortCodeIsEmpty.
        if (shortCode.isEmpty() || shortCode.equals("null", ignoreCase = true))
            throw AuthorizationError.ShortCodeIsEmpty
    }
}
