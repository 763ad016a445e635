/*
 * Declares the capture SDK contract: initialize with a session, create and render the camera, get
 * feedback for a document, capture, accept or verify frames, then submit the transaction and tear
 * down. Every method that takes a Continuation is a Kotlin suspend function as seen from Java. It
 * may return a suspension marker, in which case the result arrives later through the continuation
 * as an Either holding the payload or a IxvilixError. Feedback is offered three ways: as a Flow
 * stream, as a one-shot suspended result, or through the IIxvilixFeedbackStateFlow object, and
 * stopFeedback ends a feedback task by its id.
 */
package com.ixvilix.valnoTo.sdk;

import androidx.compose.runtime.Composer;

import com.ixvilix.docv.core.internal.patterns.railway.Either;
import com.ixvilix.docv.core.response.errors.external.IxvilixError;
import com.ixvilix.valnoTo.core.ui.CameraConfig;
import com.ixvilix.valnoTo.core.ui.CameraProps;
import com.ixvilix.valnoTo.core.ui.Coordinates;
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow;
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback;
import com.ixvilix.valnoTo.core.ui.IxvilixVerifyResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IIxvilixCaptureSdk {

    // is Ixvilix DocV Capture SDK initialized
    boolean isInitialized();

    // initialize Ixvilix DocV Capture SDK
    @Nullable
    Object initialize(
            @NotNull String session,
            @Nullable Boolean enterpriseEnvironment,
            @NotNull Continuation<? super Either<? extends String, IxvilixError>> cb
    );

    // tear down Ixvilix DocV Capture SDK
    void tearDown();

    // submit transaction for processing
    @Nullable
    Object submitTransaction(@NotNull Continuation<? super Either<? extends String, IxvilixError>> cb);

    // get coordinates for document alignment
    @NotNull
    Coordinates getCoordinates();

    /**
     * Returns a composable function, taking the Composer and an int of change flags, that draws
     * the capture view set up by the given props.
     */
    @NotNull
    Function2<Composer, Integer, Unit> renderCapture(@NotNull CameraProps props);

    // resume camera
    void resumeCamera(@NotNull String documentId);

    // create the camera component
    void createCameraComponent(@NotNull CameraConfig cameraConfig);

    /**
     * Returns the object through which feedback state changes are observed.
     */
    @NotNull
    IIxvilixFeedbackStateFlow onFeedbackState();

    // capture latest frame and return image feedback
    @Nullable
    Object captureLatestFrame(
            @NotNull String documentId,
            @NotNull Continuation<? super Either<? extends IxvilixImageFeedback, IxvilixError>> cb
    );

    // accept captured image
    @Nullable
    Object acceptImage(
            @Nullable String capturedImage,
            @NotNull Continuation<? super Either<? extends Boolean, IxvilixError>> cb
    );

    // verify image and return verification response
    @Nullable
    Object verifyImage(
            @Nullable String capturedImage,
            @NotNull Continuation<? super Either<? extends IxvilixVerifyResponse, IxvilixError>> cb
    );

    // stream for camera feedbacks
    @Nullable
    Flow<IxvilixImageFeedback> startFeedbackCallback(@NotNull String documentId);

    // start feedback promise cb
    @Nullable
    Object startFeedbackPromise(
            @NotNull String documentId,
            @NotNull Continuation<? super Either<? extends IxvilixImageFeedback, IxvilixError>> cb
    );

    /**
     * Stops the feedback task identified by taskId and returns a boolean outcome.
     */
    boolean stopFeedback(@NotNull String taskId);
}
