/*
 * Supplies the Int animation spec for text style properties changing between ConditionalStyleState
 * values, as a tween of the constructor's duration.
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
internal class TextStyleIntSpecFactory(private val duration: Int) {
    /**
     * Callable like a function with a segment, but which states are involved never changes the
     * result: the same millisecond tween with default easing.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<Int> = tween(duration)
}
