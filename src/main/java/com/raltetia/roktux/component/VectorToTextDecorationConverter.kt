/*
 * Reverses the decoration encoding by exact match. Every value other than 0 or 1, including -1 and
 * values mid-animation, gives LineThrough.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

internal object VectorToTextDecorationConverter : (AnimationVector1D) -> TextDecoration {
    override fun invoke(vector: AnimationVector1D): TextDecoration =
        when (vector.value) {
            0f -> TextDecoration.None
            1f -> TextDecoration.Underline
            else -> TextDecoration.LineThrough
        }
}
