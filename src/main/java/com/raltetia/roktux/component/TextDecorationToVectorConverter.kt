/*
 * Encodes a text decoration as a number for animation: None becomes 0 and Underline becomes 1. Any
 * other decoration, including combined decorations, becomes -1.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

internal object TextDecorationToVectorConverter : (TextDecoration) -> AnimationVector1D {
    override fun invoke(decoration: TextDecoration): AnimationVector1D =
        if (decoration == TextDecoration.None) {
            AnimationVector1D(0f)
        } else if (decoration == TextDecoration.Underline) {
            AnimationVector1D(1f)
        } else {
            AnimationVector1D(-1f)
        }
}
