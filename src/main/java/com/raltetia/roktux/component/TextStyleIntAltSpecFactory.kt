/*
 * Gives a second Int animation spec for text style transitions between ConditionalStyleState
 * values, likewise a tween of the constructor's duration.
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
internal class TextStyleIntAltSpecFactory(private val duration: Int) {
    /**
     * The segment is ignored; all transitions get the same duration-millisecond tween with default
     * easing and no delay, regardless of which states they join.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<Int> = tween(duration)
}
