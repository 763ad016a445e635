/*
 * Encodes a text alignment as a single number so that alignment can be animated: left and start
 * become 1, center becomes 2, right and end become 3.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

internal object TextAlignToVectorConverter : (TextAlign) -> AnimationVector1D {
    override fun invoke(textAlign: TextAlign): AnimationVector1D = textAlign.toAnimationVector()

    private fun TextAlign.toAnimationVector(): AnimationVector1D =
        if (this == TextAlign.Left || this == TextAlign.Start) {
            AnimationVector1D(1f)
        } else if (this == TextAlign.Right || this == TextAlign.End) {
            AnimationVector1D(3f)
        } else if (this == TextAlign.Center) {
            AnimationVector1D(2f)
        } else {
            // Any other alignment, such as Justify, also encodes as 1.
            AnimationVector1D(1f)
        }
}
