/*
 * Draws the overlay above the document cut-out, chosen by the current capture feedback state. When
 * animation is enabled, it collects an injected feedback flow into Compose state, and each new
 * value recomposes the overlay into either a plain rounded border or a Lottie animation. The
 * border and the animations use the same horizontal padding, so they line up with each other. The
 * CAPTURING and SUCCESS branches also check cameraController.shouldShowCapturedImage each time the
 * overlay recomposes.
 */
package com.ixvilix.valnoTo.sdk.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.ixvilix.valnoTo.sdk.theme.white_0

@Composable
fun DocumentCutOutOverlayStates(
    cameraController: CameraController,
    cameraProps: CameraProps
) {
    // When animations are off, nothing is drawn and the flow is never collected.
    if (cameraProps.shouldShowAnimation()) {
        val feedbackFlow by Injection.External.inject(IIxvilixFeedbackStateFlow::class)
        // The state starts at NONE, so the white border shows until the first event arrives.
        var feedbackState by remember { mutableStateOf(FeedbackState.NONE) }
        // Collection restarts only if the injected flow instance changes, and it is cancelled when
        // this leaves composition.
        LaunchedEffect(feedbackFlow) {
            feedbackFlow.collectEvents {
                feedbackState = it
            }
        }
        // Any state not listed here draws no overlay at all.
        when (feedbackState) {
            FeedbackState.NONE -> {
                 OverlayBorderNew(color = white_0)
            }

            FeedbackState.CAPTURING -> {
                // The capturing loop plays only while no captured image is shown.
                if (cameraController.shouldShowCapturedImage().not()) {
                        DocumentCutoutAnimationStates(
                            R.raw.anim_passport_capturing_state,
                            true
                        )
                }
            }

            FeedbackState.SUCCESS -> {
                // This is the reverse of CAPTURING: the one-shot success animation needs the
                // captured image to be showing.
                if (cameraController.shouldShowCapturedImage()) {
                    DocumentCutoutAnimationStates(
                        R.raw.anim_passport_captured_state,
                        false
                    )
                }
            }

            // All four problem states share one error animation, which plays once.
            FeedbackState.TOO_CLOSE,
            FeedbackState.TOO_FAR,
            FeedbackState.BLUR,
            FeedbackState.ERROR -> {
                    DocumentCutoutAnimationStates(
                        R.raw.anim_passport_error_state,
                        false
                    )
            }

            else -> {}
        }
    }
}

@Composable
fun DocumentCutoutAnimationStates(
    resId: Int,
    isInfinity: Boolean
) {
    // This matches the border's horizontal inset but adds no vertical padding.
    val modifier = Modifier
        .padding(horizontal = dimensionResource(id = R.dimen.size_6))
        .fillMaxSize()

    LottieComponent(
        modifier = modifier,
        rawRes = resId,
        loop = isInfinity,
        onComplete = {})
}

@Composable
fun OverlayBorderNew(color: Color) {
    // Padding is applied before border, so the stroke is drawn inside the inset area rather than
    // at the screen edge.
    Box(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.size_6),
                vertical = dimensionResource(id = R.dimen.size_4),
            )
            .border(
                BorderStroke(
                    color = color,
                    width = dimensionResource(id = R.dimen.size_5)
                ),
                RoundedCornerShape(dimensionResource(id = R.dimen.size_10))
            )
            .fillMaxWidth()
            .fillMaxHeight()
    )
}
