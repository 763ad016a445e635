package com.raltetia.core.uimodel

/** How much of the next offer a carousel shows: a fixed width in dp or a percentage of the page. */
sealed class PeekThroughSizeUiModel {
    data class Fixed(val value: Float) : PeekThroughSizeUiModel()
    data class Percentage(val value: Float) : PeekThroughSizeUiModel()
}
