package com.raltetia.core.uimodel

import com.raltetia.core.model.layout.TransitionModel

enum class AnimationType { None, FadeInOutWithTween }

/** How one offer gives way to the next: the animations and their durations in ms. */
data class TransitionUiModel(
    val enterAnimationType: AnimationType,
    val exitAnimationType: AnimationType,
    val enterDuration: Int,
    val exitDuration: Int,
)

internal fun TransitionModel?.toTransitionUiModel(): TransitionUiModel =
    when (this) {
        is TransitionModel.FadeInOut ->
            TransitionUiModel(AnimationType.FadeInOutWithTween, AnimationType.FadeInOutWithTween, inDuration, outDuration)
        null -> TransitionUiModel(AnimationType.None, AnimationType.None, 0, 0)
    }

/** The number of offers shown at once at this breakpoint: the last entry stands for the larger breakpoints. */
fun getViewableItems(breakpointIndex: Int, viewableItems: List<Int>): Int =
    viewableItems.getOrNull(breakpointIndex) ?: viewableItems.lastOrNull() ?: 1
