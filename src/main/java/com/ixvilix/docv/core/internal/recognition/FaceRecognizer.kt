/*
 * Sends camera frames for selfie quality feedback and reports the first frame of acceptable
 * quality to the delegate. processFrame starts one feedback request per frame as a child of the
 * shared jobContext, and a separate background coroutine awaits it and passes the result to
 * handleFeedback. Once a frame is accepted, every pending request is cancelled.
 */
package com.ixvilix.docv.core.internal.recognition

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.detection.DetectionFeedback
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class FaceRecognizer(val delegate: IFaceRecognizer) : IRecognizer {

    private val logger by Injection.External.inject(ILogger::class)

    /**
     * A SupervisorJob keeps one failed request from cancelling its siblings, and the handler logs
     * failures.
     */
    private val jobContext = SupervisorJob() + CoroutineExceptionHandler { context, exception ->
        logger.error {
            "Face Recognizer Process Frame Failure: $context - $exception"
        }
    }

    private suspend fun requestFeedback(parcel: IImageParcel) =
        DetectionFeedback()
            .sendSelfieImageForFeedback(parcel)
            .first()
            .toIxvilixImageFeedback()

    private fun handleFeedback(parcel: IImageParcel, feedback: IxvilixImageFeedback) {
        // This can fire for many frames, because detection alone does not stop processing.
        feedback.takeIf { it.hasDetection }?.run { delegate.onDetected() }

        // If feedback is acceptable, stop processing async jobs queue
        feedback.takeIf { it.hasAcceptableQuality }?.let {
            // Cancelling the pending requests makes their handlers' await end in cancellation, so
            // those frames are never reported.
            jobContext.cancelChildren()
            delegate.onResult(parcel)
        }
    }

    /*  --------------------------------------------------------
        IRecognizer Methods
        -------------------------------------------------------- */
    override fun isDeviceSupported(): Boolean {
        return true
    }

    override fun status(): RecognitionStatus {
        return RecognitionStatus.READY
    }

    override fun processFrame(image: IImageParcel) {
        // Avoid backpressure (if there are too many active jobs)
        if (jobContext.job.children.count { it.isActive } > 10) return

        val deferred = CoroutineScope(jobContext).async { requestFeedback(image) }

        // Handle Feedback Async
        BackgroundScope().launch { handleFeedback(image, deferred.await()) }
    }

}
