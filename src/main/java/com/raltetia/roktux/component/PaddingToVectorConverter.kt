/*
 * Packs optional padding into a four-component animation vector, with null giving all zeros. Every
 * one of the four components is read from the top padding.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues

internal object PaddingToVectorConverter : (PaddingValues?) -> AnimationVector4D {
    override fun invoke(values: PaddingValues?): AnimationVector4D =
        AnimationVector4D(
            values?.calculateTopPadding()?.value ?: 0f,
            values?.calculateTopPadding()?.value ?: 0f,
            values?.calculateTopPadding()?.value ?: 0f,
            values?.calculateTopPadding()?.value ?: 0f,
        )
}
