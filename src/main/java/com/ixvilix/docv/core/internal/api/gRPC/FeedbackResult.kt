/*
 * Keeps a sliding window of the last 20 image feedbacks and reduces it to one prevailing
 * Threshold. addFeedback fills the window. currentFeedback tallies the window into a Count and
 * picks the highest-priority threshold whose count meets its ratio. stateString then maps that
 * threshold to a FeedbackState name.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.valnoTo.core.ui.FeedbackState
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback

class FeedbackResult {

    private val feedbacks = mutableListOf<IxvilixImageFeedback>()

    fun tally(): Count {
        val count = Count()
        feedbacks.forEach { feedback ->
            if (feedback.hasAcceptableQuality) {
                count.increment(Threshold.SUCCESS)
                count.increment(Threshold.DETECTION)
            }
            if (feedback.tooClose && feedback.hasDetection) count.increment(Threshold.TOO_CLOSE)
            if (feedback.tooFar && feedback.hasDetection) count.increment(Threshold.TOO_FAR)
            if (feedback.hasBlur && feedback.hasDetection) count.increment(Threshold.BLUR)
        }
        return count
    }

    fun addFeedback(feedback: IxvilixImageFeedback): FeedbackResult {
        // Once 20 frames are held, the oldest is dropped before adding, so the list never grows
        // past FEEDBACK_SIZE.
        if (feedbacks.size == Threshold.FEEDBACK_SIZE) {
            feedbacks.removeAt(0)
        }
        feedbacks.add(feedback)
        return this
    }

    fun currentFeedback(): Threshold {
        // Tests thresholds in the order SUCCESS, TOO_CLOSE, TOO_FAR, BLUR, DETECTION, NONE. The
        // required counts are 6, 1, 1, 4, 1 and 0, measured against the full 20 even while the
        // window is shorter. NONE always passes, so first never throws. Example: 5 acceptable
        // frames and 3 blurry detected ones fail SUCCESS (5<6) and BLUR (3<4), so the result is
        // DETECTION.
        return Threshold.prioritized.first { it.isAboveThreshold(tally().countFor(it)) }
    }

    enum class Threshold {
        SUCCESS {
            override val minOutputRatio: Float = 0.3f
            override val priority = 10
        },
        TOO_CLOSE {
            override val minOutputRatio: Float = 0.05f
            override val priority = 9
        },
        TOO_FAR {
            override val minOutputRatio: Float = 0.05f
            override val priority = 8
        },
        DETECTION {
            override val minOutputRatio: Float = 0.05f
            override val priority = 6
        },
        BLUR {
            override val minOutputRatio: Float = 0.2f
            override val priority = 7
        },
        NONE {
            override val minOutputRatio: Float = 0f
            override val priority = 0
        };

        abstract val minOutputRatio: Float
        abstract val priority: Int

        fun isAboveThreshold(count: Int): Boolean {
            return count >= minOutputRatio * FEEDBACK_SIZE
        }

        companion object {
            const val FEEDBACK_SIZE = 20

            /**
             * Sorting ascending by priority and then reversing puts the highest priority first, so
             * BLUR ranks ahead of DETECTION even though DETECTION is declared first.
             */
            val prioritized = values()
                .sortedWith(compareBy({ it.priority }))
                .reversed()
        }

        /**
         * String value of current state.
         */
        fun stateString(): String {
            return when (this) {
                SUCCESS -> FeedbackState.SUCCESS.toString()
                TOO_CLOSE -> FeedbackState.TOO_CLOSE.toString()
                TOO_FAR -> FeedbackState.TOO_FAR.toString()
                BLUR -> FeedbackState.BLUR.toString()
                DETECTION -> FeedbackState.CAPTURING.toString()
                else -> FeedbackState.NONE.toString()
            }
        }
    }
}
