/*
 * A container's shadow, made of an offset and a color, with a blur radius and a spread radius that
 * may be null.
 */
package com.raltetia.core.model.layout

data class ContainerShadowModel(
    val offset: Offset,
    val color: ThemeColorModel,
    val blurRadius: Float?,
    val spreadRadius: Float?,
)
