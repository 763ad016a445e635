/*
 * Covers the whole canvas with the given color and clears a circle at its center, forming a round
 * selfie viewfinder. The clear happens inside a saved layer, so only the overlay is punched
 * through.
 */
package com.ixvilix.valnoTo.sdk.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas

@Composable
fun ViewFinderCutoutForSelfie(color: Color) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        with(drawContext.canvas.nativeCanvas) {
            val checkPoint = saveLayer(null, null)
            // The radius is (width - 0.2 * width) / 2 = 0.4 * width, so the circle spans 80% of
            // the width; a 1000px width gives a 400px radius.
            val diameter = (size.width * 0.2).toFloat()
            drawRect(color)
            drawCircle(
                Color.Transparent,
                radius = (size.width - diameter) / 2,
                blendMode = BlendMode.Clear
            )
            restoreToCount(checkPoint)
        }
    }

}
