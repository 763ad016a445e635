/*
 * Closed set of width kinds; only Fixed and Percentage carry a Float value.
 */
package com.raltetia.modelmapper.uimodel

sealed class WidthUiModel {
    object MatchParent : WidthUiModel()

    object WrapContent : WidthUiModel()

    class Fixed(val value: Float) : WidthUiModel()

    class Percentage(val value: Float) : WidthUiModel()
}
