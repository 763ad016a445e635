/*
 * A value for the default state, with optional overrides for the pressed, hovered, focussed and
 * disabled states.
 */
package com.raltetia.core.model.layout

data class BasicStateBlockModel<out T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null,
)
