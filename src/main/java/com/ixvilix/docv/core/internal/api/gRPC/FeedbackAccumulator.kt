/*
 * Feeds image feedback into a rolling FeedbackResult window and reports the prevailing threshold
 * only when it changes. Every evaluated threshold is also recorded, to be uploaded later as
 * capture metadata. Each latestThreshold call grows the history, and sendFeedbackHistory hands it
 * to the step service and empties it.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.metadata.DocumentCaptureMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback

class FeedbackAccumulator {
    var lastThreshold: FeedbackResult.Threshold? = null
    private val result = FeedbackResult()

    private val history: MutableList<FeedbackResult.Threshold> = mutableListOf()

    fun addFeedback(feedback: IxvilixImageFeedback) {
        result.addFeedback(feedback)
    }

    fun latestThreshold(): FeedbackResult.Threshold? {
        val threshold = result.currentFeedback()
        history.add(threshold)
        // Returns null when the threshold repeats, so callers see only transitions, but the
        // history still records the repeat.
        return if (lastThreshold != threshold) {
            lastThreshold = threshold
            threshold
        } else null
    }

    fun sendFeedbackHistory() {
        if (history.isNotEmpty()) {
            val stepService = Injection.External.get(IStepService::class)
            stepService.addMetadata(DocumentCaptureMetadata.feedbackStateHistory(history))
            history.clear()
        }
    }
}
