/*
 * Supplies the animation spec for FontStyle changes when a text style moves between
 * ConditionalStyleState values, always a tween lasting the duration given at construction.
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
internal class TextStyleFontStyleSpecFactory(private val duration: Int) {
    /**
     * The segment is ignored, so every state change, in either direction, gets the same tween with
     * default easing and no delay; duration is in milliseconds.
     */
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
    ): FiniteAnimationSpec<androidx.compose.ui.text.font.FontStyle> =
        tween(duration)
}
