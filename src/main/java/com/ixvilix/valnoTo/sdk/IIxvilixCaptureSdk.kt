/*
 * Declares the capture SDK contract: initialize with a session, create and render the camera, get
 * feedback for a document, capture, accept or verify frames, then submit the transaction and tear
 * down. The suspending calls resolve to an Either holding the payload or a IxvilixError. Feedback
 * is offered three ways: as a Flow stream, as a one-shot suspended result, or through the
 * IIxvilixFeedbackStateFlow object, and stopFeedback ends a feedback task by its id.
 */
package com.ixvilix.valnoTo.sdk

import androidx.compose.runtime.Composable
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.valnoTo.core.ui.CameraConfig
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.core.ui.Coordinates
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import com.ixvilix.valnoTo.core.ui.IxvilixVerifyResponse
import kotlinx.coroutines.flow.Flow

interface IIxvilixCaptureSdk {

    // is Ixvilix DocV Capture SDK initialized
    fun isInitialized(): Boolean

    // initialize Ixvilix DocV Capture SDK
    suspend fun initialize(session: String, enterpriseEnvironment: Boolean?): Either<String, IxvilixError>

    // tear down Ixvilix DocV Capture SDK
    fun tearDown()

    // submit transaction for processing
    suspend fun submitTransaction(): Either<String, IxvilixError>

    // get coordinates for document alignment
    val coordinates: Coordinates

    /**
     * Returns a composable function that draws the capture view set up by the given props.
     */
    fun renderCapture(props: CameraProps): @Composable () -> Unit

    // resume camera
    fun resumeCamera(documentId: String)

    // create the camera component
    fun createCameraComponent(cameraConfig: CameraConfig)

    /**
     * Returns the object through which feedback state changes are observed.
     */
    fun onFeedbackState(): IIxvilixFeedbackStateFlow

    // capture latest frame and return image feedback
    suspend fun captureLatestFrame(documentId: String): Either<IxvilixImageFeedback, IxvilixError>

    // accept captured image
    suspend fun acceptImage(capturedImage: String?): Either<Boolean, IxvilixError>

    // verify image and return verification response
    suspend fun verifyImage(capturedImage: String?): Either<IxvilixVerifyResponse, IxvilixError>

    // stream for camera feedbacks
    fun startFeedbackCallback(documentId: String): Flow<IxvilixImageFeedback>?

    // start feedback promise cb
    suspend fun startFeedbackPromise(documentId: String): Either<IxvilixImageFeedback?, IxvilixError>

    /**
     * Stops the feedback task identified by taskId and returns a boolean outcome.
     */
    fun stopFeedback(taskId: String): Boolean
}
