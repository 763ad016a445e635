/*
 * Gives a second Float animation spec for text style transitions between ConditionalStyleState
 * values, built the same way as a tween of its duration.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec with the given duration for text style transitions
 */
internal class TextStyleFloatAltSpecFactory(private val duration: Int) {
    /**
     * The segment plays no part in the result, so each state change, forward or back, uses a tween
     * of duration milliseconds with default easing.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<Float> = tween(duration)
}
