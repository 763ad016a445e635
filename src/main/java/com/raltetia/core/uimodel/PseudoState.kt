package com.raltetia.core.uimodel

/** The interaction state a component is drawn in (which state of its style blocks applies). */
data class PseudoState(
    val pressed: Boolean = false,
    val hovered: Boolean = false,
    val focussed: Boolean = false,
    val disabled: Boolean = false,
) {
    val isPressed get() = pressed
    val isHovered get() = hovered
    val isFocused get() = focussed
    val isDisabled get() = disabled
}
