/*
 * Draws the camera screen's overlay: a tinted cutout plus a state overlay, both chosen by the
 * controller's detection type. Selfie capture layers the selfie cutout and its states directly.
 * Every other type gets a document cutout and a centered box sized to that type's capture ratio,
 * which holds the document states. The tint arrives as #RRGGBBAA and is reordered by rgbaToArgbHex
 * before parsing.
 */
package com.ixvilix.valnoTo.sdk.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.sdk.R
import com.ixvilix.valnoTo.sdk.controller.CameraController

@Composable
fun CameraOverlay(
    cameraController: CameraController,
    cameraProps: CameraProps,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The reorder must come first, because parseColor reads an eight-digit hex as
            // alpha-first, so the raw RGBA string would swap alpha and red.
            val overLayColor = Color(color = android.graphics.Color.parseColor(rgbaToArgbHex(color = cameraProps.backgroundColor)))
            val detectionType = cameraController.config.detectionType

            when (detectionType) {
                DetectionType.BIOMETRIC_SELFIE -> {
                    // Box stacks its children in call order, so the cutout is drawn first and the
                    // state overlay sits on top of it.
                    ViewFinderCutoutForSelfie(overLayColor)
                    SelfieCutOutOverlayStates(
                        cameraController = cameraController,
                        cameraProps = cameraProps
                    )
                }
                else -> {
                    ViewFinderCutoutForDocument(
                        detectionType,
                        overLayColor
                    )
                    // Compose aspectRatio is width over height, so this box's height is its width
                    // times viewFinderRatioForCapture, and the size_12 padding keeps it clear of
                    // the side edges.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(
                                start = dimensionResource(id = R.dimen.size_12),
                                top = 0.dp,
                                end = dimensionResource(id = R.dimen.size_12),
                                bottom = 0.dp
                            )
                            .aspectRatio(1 / detectionType.viewFinderRatioForCapture())
                            .fillMaxWidth()
                    ) {
                        DocumentCutOutOverlayStates(
                            cameraController = cameraController,
                            cameraProps = cameraProps,
                        )
                    }
                }
            }
        }
    }

}

/**
 * Converts a "#RRGGBBAA" color string into "#AARRGGBB" form;
 * any other string is returned unchanged.
 */
fun rgbaToArgbHex(color: String): String {
    var returnColor = color
    // drop(1) removes the first character whatever it is, so only strings of exactly nine
    // characters are reordered.
    val colorStr = color.drop(1)
    if (colorStr.length == 8) {
        val (red, green, blue, alpha) = colorStr.chunked(2)
        // For example, "#11223344" splits into 11, 22, 33 and 44 and returns "#44112233".
        returnColor = "#$alpha$red$green$blue"
    }
    return returnColor
}
