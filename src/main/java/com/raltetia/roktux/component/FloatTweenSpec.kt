/*
 * Supplies the animation spec for float properties within a conditional style transition. Every
 * segment gets an identical durationMillis tween, whatever states it connects.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class FloatTweenSpec(
    private val durationMillis: Int,
) {
    @Composable
    operator fun invoke(segment: Transition.Segment<ConditionalStyleState>): FiniteAnimationSpec<Float> =
        tween(durationMillis = durationMillis)
}
