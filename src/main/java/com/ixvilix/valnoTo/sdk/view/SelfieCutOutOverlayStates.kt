/*
 * Draws the selfie capture overlay: a full-size box, inset on each side by a tenth of its width,
 * that holds a centered circular frame whose Lottie animation follows the current feedback state.
 * Feedback events are collected from an injected flow into local Compose state, and each change
 * recomposes the when block that picks the animation. Whether the capturing or captured animation
 * appears also depends on the camera controller's shouldShowCapturedImage, so those two states can
 * render nothing.
 */
package com.ixvilix.valnoTo.sdk.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.core.ui.FeedbackState
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow
import com.ixvilix.valnoTo.sdk.R
import com.ixvilix.valnoTo.sdk.animation.LottieComponent
import com.ixvilix.valnoTo.sdk.controller.CameraController

@Composable
fun SelfieAnimationView(
    modifier: Modifier,
    rawRes: Int,
    isRepeating: Boolean,
) {
    // The ring sits in a sibling Box that shares the caller's modifier, so the border and the
    // animation take the same bounds and the animation draws over the ring.
    Box(
        modifier.border(
            border = BorderStroke(dimensionResource(id = R.dimen.size_8), Color.White),
            shape = CircleShape,
        ),
    )
    LottieComponent(modifier, rawRes, isRepeating) {}
}

@Composable
fun SelfieCutOutOverlayStates(
    cameraController: CameraController,
    cameraProps: CameraProps,
) {
    BoxWithConstraints(
        Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
    ) {
        // Twenty percent of the width is split between both sides; for example, a maxWidth of
        // 400dp gives 40dp per side and leaves 320dp for the content.
        val padding = (maxWidth.times(0.2f)).div(2)
        val modifier =
            Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = padding, end = padding)

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // When the camera props turn off the animation, the inset box stays empty.
            if (cameraProps.shouldShowAnimation()) {
                val flow = Injection.External.inject(IIxvilixFeedbackStateFlow::class)

                // The aspect ratio comes from the detection type's capture view finder ratio, so
                // the circle's bounds follow the capture frame's proportions.
                val modifier =
                    Modifier
                        .align(Alignment.Center)
                        .aspectRatio(cameraController.config.detectionType.viewFinderRatioForCapture())

                // Starts at NONE until the flow delivers its first event
                val feedbackState: MutableState<FeedbackState> = remember { mutableStateOf(FeedbackState.NONE) }
                // Keyed on flow.value, so a new flow cancels the old collection and starts a new
                // one, while feedbackState keeps its last value in between.
                LaunchedEffect(flow.value) {
                    flow.value.collectEvents {
                        feedbackState.value = it
                    }
                }

                when (feedbackState.value) {
                    FeedbackState.NONE -> {
                        // No animation resource for this state
                        SelfieAnimationView(modifier, 0, false)
                    }
                    FeedbackState.CAPTURING -> {
                        // The capturing animation loops only while the captured image is hidden,
                        // and the success animation plays once only while it is shown.
                        if (!cameraController.shouldShowCapturedImage()) {
                            SelfieAnimationView(modifier, R.raw.selfie_capturing_state, true)
                        }
                    }
                    FeedbackState.SUCCESS -> {
                        if (cameraController.shouldShowCapturedImage()) {
                            SelfieAnimationView(modifier, R.raw.selfie_captured_state, false)
                        }
                    }
                    // All four problem states share one error animation that plays once.
                    FeedbackState.TOO_CLOSE,
                    FeedbackState.TOO_FAR,
                    FeedbackState.BLUR,
                    FeedbackState.ERROR,
                    -> {
                        SelfieAnimationView(modifier, R.raw.selfie_error_state, false)
                    }
                    else -> { }
                }
            }
        }
    }
}
