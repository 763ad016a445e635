/*
 * Runs one camera capture screen, from live frames to a captured, verified and uploaded image.
 * Frames arrive through sendCameraFeed, and while the camera is live each one is sent for quality
 * feedback in a capped set of coroutines. The first acceptable result, taken while the feedback
 * state is SUCCESS, becomes the auto-captured image; onCaptureLatestFrame instead takes the newest
 * frame by hand. Either path ends in onImageCaptured, which hands the image to the session, sends
 * metadata through the step service and sets the Compose state flags. startCaptureFeedbackPromise
 * suspends until feedbackEvents yields the captured feedback or null. After a capture,
 * getVerifyImageFeedback and uploadImage work on the stored image, and resetCaptureState and
 * tearDown return the controller to its starting state.
 */
package com.ixvilix.valnoTo.sdk.controller

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import androidx.compose.runtime.mutableStateOf
import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.detection.DetectionFeedback
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.metadata.CaptureSdkMetadata
import com.ixvilix.docv.core.internal.metadata.DocumentCaptureMetadata
import com.ixvilix.docv.core.internal.metadata.MLMetadata
import com.ixvilix.docv.core.internal.metadata.SelfieMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.raise
import com.ixvilix.docv.core.internal.polling.ImagePollable
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.response.errors.external.ConfigurationError
import com.ixvilix.docv.core.response.errors.external.RequestError
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.capture.camera.data.CameraDataUtils
import com.ixvilix.valnoTo.core.ui.CameraConfig
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.FeedbackState
import com.ixvilix.valnoTo.core.ui.IIxvilixImageFeedbackFlow
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import com.ixvilix.valnoTo.core.ui.IxvilixVerifyResponse
import com.ixvilix.valnoTo.core.ui.VerificationStatus
import com.ixvilix.valnoTo.sdk.camera2.data.Camera2Metadata
import com.ixvilix.valnoTo.sdk.camera2.data.CameraCaptureData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Implements ICameraFrame so the camera pipeline can push frames into sendCameraFeed; all capture
 * state lives in this instance.
 */
class CameraController(val config: CameraConfig) : ICameraFrame {

    companion object {
        /**
         * Compared in sendCameraFeed against the number of active children of coroutineContext's
         * job; a frame is sent for feedback only while that count is at most this value.
         */
        const val MAX_JOBS = 10
        /**
         * Verify attempts allowed by getVerifyImageFeedback: the third attempt reports canRetry
         * false with the final-retry status, and any later call returns ERROR without verifying.
         */
        const val MAX_RETRIES = 3

        /**
         * Stores the controller in cameraControllerMap under the given cameraId, replacing any
         * earlier entry for that id; the creation metadata uses config.cameraId rather than the
         * parameter.
         */
        fun create(config: CameraConfig, cameraId: String): CameraController {
            return CameraController(config).also { cameraController ->
                cameraControllers[cameraId] = cameraController

                // a new camera component is created at this point as well.
                Injection.External.get(IStepService::class).addMetadata(
                    CaptureSdkMetadata.cameraComponentCreated(config.cameraId)
                ).addMetadata(
                    CaptureSdkMetadata.cameraDetectionType(config.detectionType)
                )
            }
        }
    }

    private val logger: ILogger by Injection.External.inject()
    private val feedbackFlow: IIxvilixImageFeedbackFlow by Injection.External.inject()
    private val session: ISession by Injection.External.inject()
    private val stepService: IStepService by Injection.External.inject()
    private val timer: ITimer by Injection.External.inject()

    // Mutable
    private val cameraLive = mutableStateOf(false)
    /**
     * Set true only by onImageCaptured, after capturedImage and capturedImageFeedback have been
     * assigned; getVerifyImageFeedback and uploadImage depend on this ordering before they read
     * those lateinit fields.
     */
    private val showCapturedImage = mutableStateOf(false)
    /**
     * Set alongside showCapturedImage on capture; it blocks any further auto or manual capture and
     * is the flag resumeCamera checks.
     */
    private val captureDone = mutableStateOf(false)
    /**
     * Set by onCaptureLatestFrame and cleared by startCaptureFeedbackPromise and resets; while
     * true, auto capture is skipped and checkImageQuality requests fresh feedback.
     */
    private val manualCaptureRequested = mutableStateOf(false)
    /**
     * Written only through the public setters and exposed read-only as StateFlows below.
     */
    private val performPermissionActionFlow = MutableStateFlow(false)
    private val hasPermissionFlow = MutableStateFlow(false)
    /**
     * Attached in attachFeedback and closed in resetCaptureState; auto capture goes ahead only
     * while its current state is SUCCESS, and its history is sent with document auto-capture
     * metadata.
     */
    private val feedbackStateController = FeedbackStateController()
    /**
     * Holds the settings of the most recent completed camera2 capture; while it is still null at
     * capture time, no camera settings metadata is sent.
     */
    private val cameraCaptureDataFlow = MutableStateFlow<CameraCaptureData?>(null)
    /**
     * Updated on every frame even when the camera is not live, so a manual capture has a frame to
     * use; cleared on reset.
     */
    private var latestFrame: IImageParcel? = null
    /**
     * Has no replay, so an emission reaches only a collector that is already waiting in
     * startCaptureFeedbackPromise. Null means a manual capture or a stop. Each reset swaps in a
     * new flow.
     */
    private var feedbackEvents = MutableSharedFlow<IxvilixImageFeedback?>()
    /**
     * Relays feedbackFlow events to whoever collects the flow returned by onFrameProcessed;
     * replaced on every reset.
     */
    private var feedbackOutput = MutableSharedFlow<IxvilixImageFeedback>()
    private var feedbackCollectorJob: Job? = null
    /**
     * Id returned by timer.start in startCaptureFeedbackPromise; it measures auto-capture time and
     * is cancelled on capture or reset.
     */
    private var feedbackTimerId: Int = 0
    /**
     * Only tearDown sets this back to zero, so the count survives resetCaptureState and
     * resumeCamera.
     */
    private var retryCount: Int = 0
    private lateinit var capturedImage: IImageParcel
    private lateinit var capturedImageFeedback: IxvilixImageFeedback

    /**
     * The SupervisorJob keeps one failed frame request from cancelling its siblings.
     * cancelChildren stops the pending requests but leaves the parent job active, so later frames
     * can still start new ones; the handler logs failures.
     */
    private val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineExceptionHandler { coroutineContext, throwable ->
            logger.error { "Image Feedback Frame Failure: $coroutineContext - $throwable" }
        }

    val performPermissionAction = performPermissionActionFlow.asStateFlow()
    val hasPermission = hasPermissionFlow.asStateFlow()
    private val cameraCaptureDataState = cameraCaptureDataFlow.asStateFlow()
    /**
     * Pass this callback to camera2 capture calls to keep cameraCaptureDataFlow at the latest
     * frame's settings.
     */
    val captureResultCallback: CameraCaptureSession.CaptureCallback =
        object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                captureResult: TotalCaptureResult
            ) {
                // Each result overwrites the previous one, so only the newest capture settings are
                // kept.
                cameraCaptureDataFlow.value = CameraDataUtils.mapCaptureResultToData(captureResult)
            }
        }

    /**
     * True only after attachFeedback has run and at least one frame has arrived since the last
     * reset.
     */
    val isCameraLive: Boolean
        get() = cameraLive.value && latestFrame != null

    fun getCapturedImage(): IImageParcel? {
        return if (::capturedImage.isInitialized) {
            capturedImage
        } else {
            logger.debug { "Captured image is null" }
            null
        }
    }

    /**
     * After a manual capture the stored feedback is a placeholder with every flag false, so fresh
     * document feedback is requested. After an auto capture the detector's stored result is
     * reused. Document feedback is used even for selfie detection.
     */
    suspend fun checkImageQuality(imageParcel: IImageParcel): IxvilixImageFeedback {
        return if (manualCaptureRequested.value) {
            DetectionFeedback().sendDocumentImageForFeedback(imageParcel).first()
                .toIxvilixImageFeedback()
        } else capturedImageFeedback
    }

    /**
     * Chooses the selfie or document detector by detection type, takes the first emission and
     * converts it. Every per-frame result, not only the captured one, is forwarded to feedbackFlow
     * for onFrameProcessed collectors.
     */
    suspend fun sendFeedbackForImage(imageParcel: IImageParcel): IxvilixImageFeedback {
        return if (config.detectionType == DetectionType.BIOMETRIC_SELFIE) {
            DetectionFeedback().sendSelfieImageForFeedback(imageParcel).first()
                .toIxvilixImageFeedback()
        } else {
            DetectionFeedback().sendDocumentImageForFeedback(imageParcel).first()
                .toIxvilixImageFeedback()
        }.also {
            feedbackFlow.sendEvent(it)
        }
    }

    /**
     * Checks run in this order: no capture gives CameraCaptureRequired, then selfie gives
     * RequestNotSupported. Otherwise, with retryCount at 0, 1 and then 2, each call verifies and
     * raises the count to 1, 2 and 3. At 3, canRetry becomes false and the status passes through
     * getStatusForFinalRetry. The imageId argument is not read.
     */
    suspend fun getVerifyImageFeedback(imageId: String?): Either<IxvilixVerifyResponse, IxvilixError> {
        return if (showCapturedImage.value.not()) {
            Failure(ConfigurationError.CameraCaptureRequired)
        } else if (config.detectionType == DetectionType.BIOMETRIC_SELFIE) {
            Failure(ConfigurationError.RequestNotSupported())
        } else {
            // Reports the count before this attempt increments it, so every accepted call sends
            // metadata, including calls past the limit.
            stepService.addMetadata(CaptureSdkMetadata.postCaptureRetryCount(retryCount))
            stepService.addMetadata(CaptureSdkMetadata.postCaptureFeedbackCalled())
                .sendStepMetadata()
            if (retryCount >= MAX_RETRIES) {
                logger.error { "Cannot verify image: no more attempts" }
                IxvilixVerifyResponse(
                    false,
                    VerificationStatus.ERROR,
                    false
                ).raise()
            } else {
                // retryCount rises only after verifyImage returns; verifyDocumentImage itself
                // falls back to local feedback when the server call throws.
                verifyImage(capturedImage).run {
                    retryCount++
                    val canRetry = retryCount < MAX_RETRIES
                    val currentStatus = if (retryCount == MAX_RETRIES) {
                        IxvilixVerifyResponse.getStatusForFinalRetry(verificationStatus)
                    } else {
                        verificationStatus
                    }
                    IxvilixVerifyResponse(
                        canRetry,
                        currentStatus,
                        requiresBackCapture
                    ).also {
                        stepService.addMetadata(
                            CaptureSdkMetadata.postCaptureDocVerifyResponse(
                                it
                            )
                        )
                    }.raise()
                }
            }
        }
    }

    /**
     * Sends the camera settings snapshot first, then captures into the session under an image type
     * chosen from the feedback and the selfie flag. Setting the two flags last stops further
     * capture and enables verify and upload.
     */
    fun onImageCaptured(imageParcel: IImageParcel, feedback: IxvilixImageFeedback) {
        sendCameraSettingsMetadata()
        session.capture(
            feedback.getSessionImageType(
                config.detectionType == DetectionType.BIOMETRIC_SELFIE
            ),
            imageParcel
        )

        showCapturedImage.value = true
        captureDone.value = true
    }

    /**
     * Called for every per-frame result. The guard returns early unless no manual capture was
     * requested, nothing has been captured yet, the feedback state is SUCCESS and the quality is
     * acceptable.
     */
    suspend fun emitAutoCaptureFeedback(imageParcel: IImageParcel, feedback: IxvilixImageFeedback) {
        if (manualCaptureRequested.value
            || captureDone.value
            || feedbackStateController.currentState != FeedbackState.SUCCESS
            || feedback.hasAcceptableQuality.not()
        ) return
        synchronized(this) {
            if (captureDone.value) return
            captureDone.value = true
        }

        // Metadata goes out before timer.cancelTimer below, because it reads the elapsed
        // auto-capture time from feedbackTimerId.
        sendAutoCaptureMetadata(feedback)
        // Cancels the outstanding frame requests, so their awaiting launches end in cancellation
        // rather than delivering more results here.
        coroutineContext.cancelChildren()

        capturedImage = imageParcel
        capturedImageFeedback = feedback

        // Releases a suspended startCaptureFeedbackPromise with this feedback; with no waiting
        // collector the emission is dropped.
        feedbackEvents.emit(feedback)
        timer.cancelTimer(feedbackTimerId)

        onImageCaptured(imageParcel, feedback)

        logger.info { "Auto capture success. Feedback response: $feedback" }
    }

    /**
     * Returns the controller to its pre-live state but keeps retryCount and the stored captured
     * image and feedback.
     */
    fun resetCaptureState() {
        logger.debug { "Camera controller reset variables to default." }
        cameraLive.value = false
        showCapturedImage.value = false
        captureDone.value = false
        manualCaptureRequested.value = false
        latestFrame = null
        feedbackStateController.close()
        timer.cancelTimer(feedbackTimerId)
        // New flow instances mean later collectors never see events from an earlier session.
        feedbackEvents = MutableSharedFlow<IxvilixImageFeedback?>()
        feedbackOutput = MutableSharedFlow<IxvilixImageFeedback>()
        coroutineContext.cancelChildren()
    }

    /**
     * Always sends the feedback response. A selfie adds only the selfie auto-capture flag; a
     * document also adds the elapsed auto-capture time and the feedback state history.
     */
    private fun sendAutoCaptureMetadata(feedback: IxvilixImageFeedback) {
        stepService.addMetadata(
            CaptureSdkMetadata.autoCaptureFeedbackResponse(
                feedback
            )
        )
        logger.debug { "Auto capture success response: $feedback " }
        if (config.detectionType == DetectionType.BIOMETRIC_SELFIE) stepService.addMetadata(
            SelfieMetadata.autoCaptureOccurred()
        ) else stepService.addMetadata(
            DocumentCaptureMetadata.autoCaptureOccurred()
        ).addMetadata(
            MLMetadata.successfulDocumentAutoCaptureTime(timer.getCurrentDuration(feedbackTimerId))
        ).addMetadata(
            DocumentCaptureMetadata.feedbackStateHistory(feedbackStateController.history)
        )
        stepService.addMetadata(
            CaptureSdkMetadata.autoCaptureFeedbackResponse(
                feedback
            )
        ).sendStepMetadata()
    }

    /**
     * Reads the settings once at capture time and sends each field as a string in a single step
     * metadata batch.
     */
    private fun sendCameraSettingsMetadata() {
        val cameraData = cameraCaptureDataState.value

        logger.debug { "Latest Camera Settings for capture: $cameraData" }

        if (cameraData != null) {
            stepService.addMetadata(
                Camera2Metadata.captureExposureTime(
                    cameraData.exposureTimeNs.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureISO(
                    cameraData.iso.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureLensState(
                    cameraData.lensState.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureFocusDistance(
                    cameraData.focusDistance.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureFocusRange(
                    cameraData.focusRange.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureAutoFocus(
                    cameraData.afMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureAutoExposure(
                    cameraData.aeMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureWhiteBalance(
                    cameraData.wbMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureAperture(
                    cameraData.aperture.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureScene(
                    cameraData.sceneMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureControl(
                    cameraData.controlMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureControlIntent(
                    cameraData.controlCaptureIntent.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureEdgeMode(
                    cameraData.edgeMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureHotPixelMode(
                    cameraData.hotPixelMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureShadingMode(
                    cameraData.shadingMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureNoiseReductionMode(
                    cameraData.noiseReductionMode.toString()
                )
            ).addMetadata(
                Camera2Metadata.captureToneMapMode(
                    cameraData.toneMapMode.toString()
                )
            ).sendStepMetadata()
        }
    }

    /**
     * Mirrors the auto-capture metadata without timing or state history, choosing the selfie or
     * document flag by detection type.
     */
    fun sendManualCaptureMetadata(feedback: IxvilixImageFeedback) {
        stepService.addMetadata(
            CaptureSdkMetadata.manualCaptureFeedbackResponse(
                feedback
            )
        )
        if (config.detectionType == DetectionType.BIOMETRIC_SELFIE) stepService.addMetadata(
            SelfieMetadata.manualCaptureOccurred()
        ) else stepService.addMetadata(
            DocumentCaptureMetadata.manualCaptureOccurred()
        )
        stepService.addMetadata(
            CaptureSdkMetadata.manualCaptureFeedbackResponse(
                feedback
            )
        ).sendStepMetadata()
    }

    /**
     * Marks the camera live and clears the capture flags so sendCameraFeed starts requesting
     * feedback. It leaves manualCaptureRequested as it is.
     */
    fun attachFeedback() {
        cameraLive.value = true
        showCapturedImage.value = false
        captureDone.value = false
        feedbackStateController.attach()
    }

    /**
     * Requests a new step for the detection type's step type, then attaches the render metadata
     * and sends it.
     */
    fun onCameraRendered() {
        stepService.requestNewStep(
            config.detectionType.getStepType(config.detectionType)
        ).addMetadata(
            CaptureSdkMetadata.cameraComponentRender(config.detectionType.name)
        ).sendStepMetadata()
    }

    /**
     * Succeeds only when nothing has been captured yet and a frame exists. For example, if frames
     * have arrived but attachFeedback never ran, isCameraLive is false, so nothing is cancelled or
     * emitted, yet the capture still goes ahead.
     */
    fun onCaptureLatestFrame(): Either<IxvilixImageFeedback, IxvilixError> {
        return if (captureDone.value.not() && latestFrame != null) {
            stepService.addMetadata(
                CaptureSdkMetadata.manualCaptureFeedbackTriggered(
                    config.cameraId
                )
            )
            manualCaptureRequested.value = true
            if (isCameraLive) {
                timer.cancelTimer(feedbackTimerId)
                coroutineContext.cancelChildren()
                // Emits null from a background launch, because this method is not suspending, so a
                // waiting startCaptureFeedbackPromise returns null instead of staying suspended.
                BackgroundScope().launch {
                    feedbackEvents.emit(null)
                }
            }
            // The cast is needed because latestFrame is a mutable property, so the null check
            // above cannot smart-cast it.
            capturedImage = latestFrame as IImageParcel
            // A placeholder with every quality flag false; checkImageQuality later replaces it
            // with real document feedback when verifying.
            capturedImageFeedback =
                IxvilixImageFeedback(
                    capturedImage.id,
                    false,
                    false,
                    false,
                    false,
                    config.detectionType,
                    false,
                    false
                )
            sendManualCaptureMetadata(capturedImageFeedback)
            onImageCaptured(capturedImage, capturedImageFeedback)
            capturedImageFeedback.raise()
        } else {
            logger.debug { "Cannot Capture, no valid camera frame." }
            Failure(ConfigurationError.CameraFeedConfigurationError)
        }
    }

    /**
     * Stops auto feedback: sendCameraFeed will only record frames, and pending requests are
     * cancelled; the capture flags stay as they are.
     */
    fun onError(error: String?) {
        logger.debug { "Camera controller stopping processing due to error: ${error ?: "something went wrong."}" }
        cameraLive.value = false
        coroutineContext.cancelChildren()
    }

    /**
     * Each call marks the camera live and replaces the collector from feedbackFlow into
     * feedbackOutput. It returns the current flow instance, which the next reset replaces.
     */
    fun onFrameProcessed(): Flow<IxvilixImageFeedback> {
        // notify that feedback should occur.
        attachFeedback()
        feedbackCollectorJob?.cancel()
        feedbackCollectorJob = BackgroundScope().launch {
            feedbackFlow.collectEvents { feedbackOutput.emit(it) }
        }
        return feedbackOutput
    }

    /**
     * The back-capture requirement comes from the server response unless it is unspecified, in
     * which case local feedback decides. Any exception falls back to a response built from
     * checkImageQuality. canRetry is left null for getVerifyImageFeedback to fill in.
     */
    suspend fun verifyDocumentImage(imageParcel: IImageParcel): IxvilixVerifyResponse {
        return try {
            DetectionFeedback().sendImageForVerifyResponse(imageParcel).first().let { response ->
                stepService.addMetadata(
                    CaptureSdkMetadata.postCaptureServerResponse(
                        response
                    )
                )
                IxvilixVerifyResponse.mapStatusFromResponse(response).run {
                    IxvilixVerifyResponse(
                        null, this, if (response.backImageRequirement.isUnspecified
                            .not()
                        ) response.backImageRequirement.isRequired
                        else checkImageQuality(imageParcel).requiresBackCapture
                    )
                }
            }
        } catch (ex: Exception) {
            logger.debug { "Post capture feedback Failure: ${ex.message}, falling back to AC" }
            checkImageQuality(imageParcel).let {
                IxvilixVerifyResponse.fromACImageFeedback(
                    it
                )
            }
        }
    }

    /**
     * Selfies are never sent to the server and get a fixed ERROR response with no retry.
     */
    private suspend fun verifyImage(imageParcel: IImageParcel): IxvilixVerifyResponse {
        return if (config.detectionType == DetectionType.BIOMETRIC_SELFIE) IxvilixVerifyResponse(
            false,
            VerificationStatus.ERROR,
            false
        ) else verifyDocumentImage(imageParcel)
    }

    /**
     * Logs, then performs the full resetCaptureState.
     */
    fun reset() {
        logger.debug { "Camera controller reset capture state.." }
        resetCaptureState()
    }

    /**
     * Resets only after a capture and does not call attachFeedback itself, so cameraLive stays
     * false until attachFeedback runs again.
     */
    fun resumeCamera() {
        if (captureDone.value) {
            resetCaptureState()
            logger.debug { "Camera controller resumed." }
        } else {
            logger.debug { "Camera controller resume called, but camera feed already live." }
        }
    }

    /**
     * Example: with 10 requests active, 10 <= MAX_JOBS, so an eleventh starts; with 11 active, the
     * frame is only stored as latestFrame.
     */
    override fun sendCameraFeed(image: IImageParcel) {
        /**
         * At most MAX_JOBS feedback requests are handled at a time.
         *
         * The backend requests run in a cancellable scope, which is force cancelled
         * ( coroutineContext.cancelChildren() ) when a picture is captured.
         */
        latestFrame = image
        if (cameraLive.value) {
            val numberOfPendingJobs =
                coroutineContext.job.children.count { it.isActive }
            if (numberOfPendingJobs <= MAX_JOBS) {
                // The async runs as a child of coroutineContext, so cancelChildren cancels it and
                // the cap counts it.
                val deferred = CoroutineScope(coroutineContext).async {
                    sendFeedbackForImage(
                        image
                    )
                }
                // The await runs in BackgroundScope, outside coroutineContext, so it is neither
                // counted toward the cap nor cancelled directly; it ends when the deferred result
                // is cancelled.
                BackgroundScope().launch {
                    deferred.await().also { feedback ->
                        emitAutoCaptureFeedback(
                            image,
                            feedback
                        )
                    }
                }
            }
        }
    }

    fun setHasPermission(hasPermission: Boolean) {
        this.hasPermissionFlow.value = hasPermission
    }

    fun setPerformPermissionAction(performPermissionAction: Boolean) {
        this.performPermissionActionFlow.value = performPermissionAction
    }

    fun shouldShowCapturedImage(): Boolean {
        return showCapturedImage.value
        }

    /**
     * Sends start metadata, starts the timer whose id auto capture reads, clears the manual flag
     * and marks the camera live. It then suspends for the first event: feedback on auto capture,
     * or null on manual capture or stopFeedback. An event emitted before collection starts is not
     * seen.
     */
    suspend fun startCaptureFeedbackPromise(): IxvilixImageFeedback? {
        stepService.addMetadata(
            CaptureSdkMetadata.autoCaptureFeedbackStarted()
        ).sendStepMetadata()
        feedbackTimerId = timer.start()
        manualCaptureRequested.value = false
        attachFeedback()
        return feedbackEvents.first()
    }

    /**
     * Records the stop metadata without sending it, releases any waiting
     * startCaptureFeedbackPromise with null, then resets the capture state.
     */
    fun stopFeedback() {
        logger.debug { "StopFeedback in controller called" }
        stepService.addMetadata(
            CaptureSdkMetadata.cameraComponentStopped(config.cameraId)
        ).addMetadata(
            CaptureSdkMetadata.detectionTypeStopped(
                config.detectionType
            )
        )

        val events = feedbackEvents
        BackgroundScope().launch {
            events.emit(null)
        }

         resetCaptureState()
    }

    /**
     * Clears the whole cameraControllerMap, not just this controller's entry, then resets the
     * state and the retry count.
     */
    fun tearDown() {
        logger.debug { "Camera controller tear down." }
        cameraControllers.clear()
         resetCaptureState()
        retryCount = 0
    }

    /**
     * Requires a prior capture. The step type comes from the captured feedback, and a document
     * front image is also registered as an accepted front image. The call then suspends on the IO
     * dispatcher until polling reports success or failure.
     */
    suspend fun uploadImage(imageId: String?): Either<Boolean, IxvilixError> {
        return if (!showCapturedImage.value) {
            logger.error { "Cannot upload image. Requires captured image first." }
            Failure(ConfigurationError.CameraCaptureRequired)
        } else {
            val stepType =
                capturedImageFeedback.getApiStepType(
                    config.detectionType == DetectionType.BIOMETRIC_SELFIE
                )
            stepService.addImage(capturedImage, stepType)
            if (stepType == APIContract.Step.Type.DOCUMENT_FRONT) {
                val imageManager = Injection.External.get(IImageManager::class)
                imageManager.addAcceptedFrontImageId(capturedImage.id)
            }
            withContext(Dispatchers.IO) {
                // Each polling callback updates the step status, COMPLETED or ERROR, before
                // resuming with true or RequestFailure.
                suspendCancellableCoroutine<Either<Boolean, IxvilixError>> { coroutine ->
                    ImagePollable().singleImageUploaded(
                        stepType,
                        {
                            logger.info { "Image Upload polling complete" }
                            stepService.requestStepUpdate(
                                stepType,
                                APIContract.Step.Status.COMPLETED
                            )
                            coroutine.resume(true.raise())
                        },
                        {
                            logger.info { "Image Upload polling error" }
                            stepService.requestStepUpdate(
                                stepType,
                                APIContract.Step.Status.ERROR
                            )
                            coroutine.resume(Failure(RequestError.RequestFailure))
                        }
                    )
                }
            }
        }
    }
}
