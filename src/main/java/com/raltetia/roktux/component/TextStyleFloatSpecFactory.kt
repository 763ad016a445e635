/*
 * Supplies the Float animation spec for text style properties animating between
 * ConditionalStyleState values, as a tween of the given duration.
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
internal class TextStyleFloatSpecFactory(private val duration: Int) {
    /**
     * The segment is unused, so every transition shares one timing: duration milliseconds, default
     * easing, no start delay, whichever states it connects.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<Float> = tween(duration)
}
