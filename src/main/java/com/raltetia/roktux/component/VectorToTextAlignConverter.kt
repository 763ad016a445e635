/*
 * Decodes an alignment vector by exact match on 1, 2 and 3. Any value in between during an
 * animation therefore resolves to Start.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

internal object VectorToTextAlignConverter : (AnimationVector1D) -> TextAlign {
    override fun invoke(vector: AnimationVector1D): TextAlign = vector.asTextAlign()

    private fun AnimationVector1D.asTextAlign(): TextAlign =
        when (value) {
            // Left was also encoded as 1, so it comes back as Start.
            1f -> TextAlign.Start
            2f -> TextAlign.Center
            3f -> TextAlign.End
            else -> TextAlign.Start
        }
}
