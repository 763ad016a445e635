/*
 * Packs optional padding into a four-component animation vector, with null giving all zeros. The
 * components hold the start, top, end and bottom padding, in that order.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection

internal object PaddingToVectorConverter : (PaddingValues?) -> AnimationVector4D {
    override fun invoke(values: PaddingValues?): AnimationVector4D =
        AnimationVector4D(
            values?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0f,
            values?.calculateTopPadding()?.value ?: 0f,
            values?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0f,
            values?.calculateBottomPadding()?.value ?: 0f,
        )
}
