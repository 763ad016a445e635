/*
 * How a child sits in its container: an optional weight, its own alignment on each axis, and its
 * order.
 */
package com.raltetia.core.model.layout

data class ContainerChildPropertiesModel(
    val weight: Float? = null,
    val verticalAlignSelf: VerticalAlignSelf? = null,
    val horizontalAlignSelf: HorizontalAlignSelf? = null,
    val order: Int? = null,
)
