/*
 * Holds per-category frame counters for one tally pass. FeedbackResult.tally builds a fresh
 * instance and raises counters through increment, then currentFeedback reads them back through
 * countFor to test each threshold. NONE has no counter: increment ignores it and countFor reports
 * 0.
 */
package com.ixvilix.docv.core.internal.api.gRPC

class Count {
    var successCount = 0
    var tooCloseCount = 0
    var tooFarCount = 0
    var blurCount = 0
    var detectionCount = 0

    /**
     * Increments the count based on the type of image feedback.
     */
    fun increment(type: FeedbackResult.Threshold) {
        when (type) {
            FeedbackResult.Threshold.SUCCESS -> successCount++
            FeedbackResult.Threshold.TOO_CLOSE -> tooCloseCount++
            FeedbackResult.Threshold.TOO_FAR -> tooFarCount++
            FeedbackResult.Threshold.BLUR -> blurCount++
            FeedbackResult.Threshold.DETECTION -> detectionCount++
            else -> {}
        }
    }

    fun countFor(type: FeedbackResult.Threshold): Int {
        return when (type) {
            FeedbackResult.Threshold.SUCCESS -> successCount
            FeedbackResult.Threshold.TOO_CLOSE -> tooCloseCount
            FeedbackResult.Threshold.TOO_FAR -> tooFarCount
            FeedbackResult.Threshold.BLUR -> blurCount
            FeedbackResult.Threshold.DETECTION -> detectionCount
            // Reporting 0 is enough because NONE's ratio is 0, so its threshold is met at any
            // count.
            FeedbackResult.Threshold.NONE -> 0
        }
    }
}
