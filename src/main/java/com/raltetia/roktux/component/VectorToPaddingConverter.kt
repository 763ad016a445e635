/*
 * Turns a four-component animation vector back into padding by reading each component as dp. It
 * returns null whenever every component is zero.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

internal object VectorToPaddingConverter : (AnimationVector4D) -> PaddingValues? {
    // An all-zero vector means no padding at all
    override fun invoke(vector: AnimationVector4D): PaddingValues? =
        if (vector.v1.dp != 0.dp || vector.v2.dp != 0.dp || vector.v3.dp != 0.dp || vector.v4.dp != 0.dp) {
            // Components map in order to start, top, end and bottom. For example, (4, 8, 4, 8)
            // gives 4 dp horizontally and 8 dp vertically.
            PaddingValues(
                start = vector.v1.dp,
                top = vector.v2.dp,
                end = vector.v3.dp,
                bottom = vector.v4.dp,
            )
        } else {
            null
        }
}
