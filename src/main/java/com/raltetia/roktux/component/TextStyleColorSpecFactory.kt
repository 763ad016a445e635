/*
 * Supplies the Color animation spec for text style transitions between ConditionalStyleState
 * values, a tween that lasts the duration passed at construction.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec with the given duration for text style transitions
 */
internal class TextStyleColorSpecFactory(private val duration: Int) {
    /**
     * The segment is not consulted, so every colour change shares this timing: duration
     * milliseconds, default easing, no delay, whatever the start and end states.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<Color> = tween(duration)
}
