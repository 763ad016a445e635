/*
 * Routes camera frames for one capture step to a document or face recognizer, chosen by the
 * delegate's type, and reports detections and final captures back to that delegate on the main
 * dispatcher. In automatic mode, frames pass through an ImageFeed whose callback runs the
 * recognizer and remembers the latest frame. In manual mode, process only stores the frame until
 * manual() commits it. A committed image is stored in capturedImage and handed to the session
 * under the step's image type. uploadCapturedImage later sends it, so it must run after a commit.
 */
package com.ixvilix.docv.core.internal.recognition

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.detection.DocumentBackDelegate
import com.ixvilix.docv.core.internal.detection.DocumentFrontDelegate
import com.ixvilix.docv.core.internal.detection.IDetectionDelegate
import com.ixvilix.docv.core.internal.detection.ImageFeed
import com.ixvilix.docv.core.internal.detection.PassportDelegate
import com.ixvilix.docv.core.internal.detection.SelfieDelegate
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.SessionImageType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class ImageRecognizer<T : ImageRecognizerType>(
    private val delegate: IDetectionDelegate<T>
) : IDocumentRecognizer, IFaceRecognizer {

    /**
     * Built on first use from the delegate's type. The when has no else, so it must cover every
     * delegate subtype. Only the back side passes false, and passport reuses the front-side
     * recognizer setup.
     */
    private val recognizer: IRecognizer by lazy {

        when (delegate) {
            is DocumentFrontDelegate -> DocumentRecognizer(this)
            is DocumentBackDelegate -> DocumentRecognizer(this, false)
            is PassportDelegate -> DocumentRecognizer(this)
            is SelfieDelegate -> FaceRecognizer(this)
        }
    }

    private val delayDetection: DelayDetectionForUX = DelayDetectionForUX(delegate)

    private val session: ISession by Injection.External.inject(ISession::class)
    private val stepService: IStepService by Injection.External.inject(IStepService::class)
    private val logger: ILogger by Injection.External.inject(ILogger::class)
    private val imageFeed: ImageFeed = ImageFeed()
    private var pendingImage: IImageParcel? = null
    /**
     * Passport captures are uploaded as DOCUMENT_FRONT steps, matching the session image type
     * chosen in captureImage.
     */
    private val stepType: APIContract.Step.Type =
        when (delegate) {
            is DocumentFrontDelegate -> APIContract.Step.Type.DOCUMENT_FRONT
            is DocumentBackDelegate -> APIContract.Step.Type.DOCUMENT_BACK
            is PassportDelegate -> APIContract.Step.Type.DOCUMENT_FRONT
            is SelfieDelegate -> APIContract.Step.Type.SELFIE
        }

    /**
     * Reading it before onResult or a manual() with a pending frame throws
     * UninitializedPropertyAccessException.
     */
    lateinit var capturedImage: IImageParcel
    var isManualCapture: Boolean = false

    init {
        // Every frame given to sendImage comes back through onImageReceivedFromFeed.
        imageFeed.register( onReceive = ::onImageReceivedFromFeed )
    }

    private fun captureImage(image: IImageParcel) {
        when(delegate) {
            is DocumentFrontDelegate -> session.capture(SessionImageType.DOCUMENT_FRONT, image)
            is DocumentBackDelegate -> session.capture(SessionImageType.DOCUMENT_BACK, image)
            is PassportDelegate -> session.capture(SessionImageType.DOCUMENT_FRONT, image)
            is SelfieDelegate -> session.capture(SessionImageType.SELFIE, image)
        }
    }

    open fun manual() {
        logger.debug(message = { "On Manual" })
        imageFeed.captureComplete()
        // If no frame has arrived yet, nothing is captured and the delegate is not notified.
        pendingImage?.let { image ->
            capturedImage = image
            captureImage(image)
            MainScope().launch { delegate.onIdentified(image) }
        }
    }

    open fun process(image: IImageParcel) {
        // Manual mode bypasses the feed and the recognizer, and each new frame replaces the
        // previous pending one.
        if(isManualCapture) {
            pendingImage = image
        } else {
            imageFeed.sendImage(image)
        }
    }

    override fun onError(error: Error) {
        delegate.onError(error)
    }

    override fun onResult(image: IImageParcel) {
        // The commit runs inside DelayDetectionForUX rather than right away, so its timing depends
        // on that helper.
        delayDetection.forDocumentCaptureOnly {
            imageFeed.captureComplete()
            capturedImage = image
            captureImage(image)
            MainScope().launch { delegate.onIdentified(image) }
        }
    }

    override fun onEmptyFrame() {
    }

    open fun onImageReceivedFromFeed(image: IImageParcel) {
        recognizer.processFrame(image)
        // Kept even in automatic mode, so a later manual() can commit the last frame the
        // recognizer saw.
        pendingImage = image
    }

    override fun onDetected() {
        MainScope().launch { delegate.onDetection() }
    }

    fun uploadCapturedImage() {
        stepService.addImage(capturedImage, stepType)
    }
}
