package com.raltetia.core.uimodel

/** One breakpoint's value of a style for each interaction state; the states other than default may be unset. */
data class BasicStateBlockUiModel<out T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null,
)
