/*
 * Supplies the animation spec for baseline shift within a conditional style transition. The
 * segment is ignored, so every state change uses a tween of the same durationMillis with default
 * easing.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.BaselineShift
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class BaselineShiftTweenSpec(
    private val durationMillis: Int,
) {
    @Composable
    operator fun invoke(segment: Transition.Segment<ConditionalStyleState>): FiniteAnimationSpec<BaselineShift> =
        tween(durationMillis = durationMillis)
}
