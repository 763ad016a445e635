/*
 * Supplies the animation spec for TextAlign changes when a text style moves between
 * ConditionalStyleState values, built as a tween of the constructor's duration.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Tween spec with the given duration for text style transitions
 */
internal class TextStyleTextAlignSpecFactory(private val duration: Int) {
    /**
     * The segment is not read, so entering and leaving any state animate alike; a duration of 0
     * makes the change complete at once.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<TextAlign> = tween(duration)
}
