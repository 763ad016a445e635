/*
 * Builds submission-stage metadata entries through the inherited create, mostly flags and timings
 * keyed by fixed constants.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.timer.getCurrentTime

object SubmissionMetadata : IMetadataBuilder {

    const val loadingOccurredKey = "submission_loading_occurred"
    const val submissionLoadingTimeKey = "submission_loading_time"
    const val submitButtonClickedKey = "submit_button_clicked"
    const val documentFrontUploadedKey = "document_front_uploaded_successfully"
    const val documentBackUploadedKey = "document_back_uploaded_successfully"
    const val selfieUploadedKey = "selfie_uploaded_successfully"

    fun loadingOccurred() = create(loadingOccurredKey, true)

    fun submissionLoadingTime(time: Number) = create(submissionLoadingTimeKey, time)

    /**
     * Records the current time at the moment of the call rather than a true flag, so it must be
     * called when the click happens.
     */
    fun submitButtonClicked() = create(submitButtonClickedKey, getCurrentTime())

    fun uploadSuccessOfType(type: APIContract.Step.Type) = when (type) {
        APIContract.Step.Type.DOCUMENT_FRONT -> create(documentFrontUploadedKey, true)
        APIContract.Step.Type.DOCUMENT_BACK -> create(documentBackUploadedKey, true)
        else -> create(selfieUploadedKey, true)
    }
}
