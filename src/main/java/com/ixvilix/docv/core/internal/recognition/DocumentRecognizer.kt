/*
 * Sends each camera frame for a remote document quality check and reports the outcome to the
 * delegate. processFrame starts an async fetch under one shared supervisor job, and a separate
 * background coroutine awaits it and passes the feedback to handleFeedback. Because of the
 * supervisor job, one failing request does not cancel the others, and the handler logs failures.
 * When a frame reaches acceptable quality, every other pending request is cancelled before the
 * delegate gets the result.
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
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

open class DocumentRecognizer(
    val delegate: IDocumentRecognizer,
    val frontDocument: Boolean = true
) : IRecognizer {

    private val logger: ILogger by Injection.External.inject(ILogger::class)

    private val coroutineContext = SupervisorJob() + CoroutineExceptionHandler { c, t ->
        logger.error {
            "Document Recognizer Process Frame Failure: $c - $t"
        }
    }

    private suspend fun fetchFeedback(image: IImageParcel): IxvilixImageFeedback {
        val detection = DetectionFeedback()

        // Only the first emitted response is used.
        val response = detection.sendDocumentImageForFeedback(image)
            .first()

        return response.toIxvilixImageFeedback()
    }

    private fun handleFeedback(image: IImageParcel, feedback: IxvilixImageFeedback) {
        // Detection and quality are checked separately, so one frame can trigger both calls, with
        // onDetected first.
        if (feedback.hasDetection) {
            delegate.onDetected()
        }
        if (feedback.hasAcceptableQuality) {
            // This drops the remaining in-flight checks so that later frames do not produce more
            // results.
            coroutineContext.cancelChildren()
            delegate.onResult(image)
        }
    }

    override fun isDeviceSupported(): Boolean {
        return true
    }

    override fun processFrame(image: IImageParcel) {
        // Only active children count, so finished requests free up capacity.
        val pendingCalls = coroutineContext.job.children.count { it.isActive }

        // The check allows a new request while 10 are active, so up to 11 can be in flight;
        // further frames are silently skipped.
        if (pendingCalls <= 10) {
            CoroutineScope(coroutineContext).async {
                fetchFeedback(image)
            }.run {
                BackgroundScope().launch {
                    handleFeedback(image, await())
                }
            }
        }
    }

    override fun status(): RecognitionStatus {
        return RecognitionStatus.READY
    }
}
