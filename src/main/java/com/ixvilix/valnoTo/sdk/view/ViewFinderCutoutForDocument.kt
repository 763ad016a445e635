/*
 * Draws a full-screen overlay in the given color with a transparent rounded-rectangle window
 * centered in it, used as a document viewfinder. The window's width is the screen width minus a
 * margin on each side, and its height is that width multiplied by the detection type's capture
 * ratio. Both sizes are computed in dp and converted to pixels before drawing.
 */
package com.ixvilix.valnoTo.sdk.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.sdk.R

@Composable
fun ViewFinderCutoutForDocument(detectionType: DetectionType, color: Color) {
    val density = LocalDensity.current
    // Density conversion happens outside the Canvas because the composable size helpers must be
    // called during composition, not in the draw block.
    val previewWidthPx = with(density) { getPreviewWidth().toPx() }
    val previewHeightPx = with(density) { getPreviewHeight(detectionType).toPx() }
    Canvas(modifier = Modifier.fillMaxSize()) {
        with(drawContext.canvas.nativeCanvas) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            // The separate layer lets BlendMode.Clear erase only this overlay's fill, so the
            // camera preview beneath shows through the window.
            val checkPoint = saveLayer(null, null)
            drawRect(color)
            // Centering example: on a 1080px canvas with a 936px window, the left edge is (1080 -
            // 936) / 2 = 72px.
            drawRoundRect(
                color = Color.Transparent,
                topLeft = Offset(
                    (canvasWidth - previewWidthPx) / 2,
                    (canvasHeight - previewHeightPx) / 2
                ),
                size = Size(previewWidthPx, previewHeightPx),
                cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx()),
                blendMode = BlendMode.Clear
            )
            restoreToCount(checkPoint)
        }
    }

}

@Composable
fun getPreviewHeight(detectionType: DetectionType): Dp {
    // For example, a 352dp width and a ratio of 0.5 give a 176dp height.
    return getPreviewWidth() * detectionType.viewFinderRatioForCapture()
}

@Composable
fun getPreviewWidth(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val margin = dimensionResource(id = R.dimen.size_24)
    // For example, a 400dp screen with a 24dp margin gives 400 - 48 = 352dp.
    return screenWidth - (margin * 2)
}
