/*
 * Turns a list of network shadow styling blocks into domain shadow state models, one per block.
 * Like overflow, each state carries values forward across blocks. Here the carry is field by
 * field: a state's shadow is the current block's fields laid over the ones accumulated before.
 * Unset states fall back to the merged default. Each result is converted, and a missing default
 * becomes a zero shadow with an empty theme color.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.core.model.layout.Offset
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.Shadow

fun toContainerShadowStateModel(properties: List<BasicStateStylingBlock<out Shadow?>>): List<BasicStateBlockModel<ContainerShadowModel>> {
    // Values carry over from one block to the next
    var defaultShadow: Shadow? = null
    var pressedShadow: Shadow? = null
    var hoveredShadow: Shadow? = null
    var focussedShadow: Shadow? = null
    var disabledShadow: Shadow? = null
    return properties.map { block ->
        defaultShadow = block.default.additiveDeepCopy(defaultShadow)
        pressedShadow = block.pressed.additiveDeepCopy(pressedShadow)
        hoveredShadow = block.hovered.additiveDeepCopy(hoveredShadow)
        focussedShadow = block.focussed.additiveDeepCopy(focussedShadow)
        disabledShadow = block.disabled.additiveDeepCopy(disabledShadow)

        // A state without any accumulated shadow reuses the merged default shadow.
        val dimensionProperties = BasicStateStylingBlock(
            default = defaultShadow,
            pressed = pressedShadow ?: defaultShadow,
            hovered = hoveredShadow ?: defaultShadow,
            focussed = focussedShadow ?: defaultShadow,
            disabled = disabledShadow ?: defaultShadow
        )
        getContainerShadowStateModel(dimensionProperties)
    }
}

@Suppress("CyclomaticComplexMethod")
private fun Shadow?.additiveDeepCopy(other: Shadow?): Shadow? {
    // Returns null only when both shadows are absent. Otherwise each field comes from this when
    // set, else from other.
    if (this == null && other == null) return null
    // Color is mandatory, so requireNotNull throws IllegalArgumentException when neither shadow
    // has one.
    return Shadow(
        offsetX = this?.offsetX ?: other?.offsetX,
        offsetY = this?.offsetY ?: other?.offsetY,
        blurRadius = this?.blurRadius ?: other?.blurRadius,
        spreadRadius = this?.spreadRadius ?: other?.spreadRadius,
        color = requireNotNull(this?.color ?: other?.color)
    )
}

fun getContainerShadowStateModel(properties: BasicStateStylingBlock<Shadow?>): BasicStateBlockModel<ContainerShadowModel> {
    // Fallback used only when no default shadow has been accumulated: offset (0, 0), blank theme
    // color, blur and spread 0.
    val default = properties.default?.toContainerShadow()
        ?: ContainerShadowModel(Offset(0, 0), ThemeColorModel(null, null), 0f, 0f)
    val pressed = properties.pressed?.toContainerShadow()
    val hovered = properties.hovered?.toContainerShadow()
    val focussed = properties.focussed?.toContainerShadow()
    val disabled = properties.disabled?.toContainerShadow()
    return BasicStateBlockModel(default, pressed, hovered, focussed, disabled)
}

/**
 * A missing offset component becomes 0. Blur and spread radii are passed through unchanged.
 */
private fun Shadow.toContainerShadow() = ContainerShadowModel(
    Offset(
        offsetX?.toInt() ?: 0,
        offsetY?.toInt() ?: 0
    ),
    color.toThemeColorModel(),
    blurRadius,
    spreadRadius
)
