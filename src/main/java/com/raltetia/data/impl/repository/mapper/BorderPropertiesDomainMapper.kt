/*
 * Converts a list of network border styling blocks into domain state models, where each block's
 * per-state values build on the same state in earlier blocks. toBorderPropertiesStateModel keeps
 * one running value per state, merges each new block into it with additiveDeepCopy, and
 * substitutes the default for states that are null. getBorderPropertiesStateModel then maps each
 * state through toBorderPropertiesModel and getBorderStyle, filling missing numbers with 0f and a
 * missing style with Solid.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStyle
import com.raltetia.network.model.BorderStylingProperties

// Each block inherits unset values from the previous blocks; states that are absent fall back to the default.
internal fun toBorderPropertiesStateModel(properties: List<BasicStateStylingBlock<BorderStylingProperties?>>): List<BasicStateBlockModel<BorderPropertiesModel>> {
    // These accumulators outlive each map iteration, so every result depends on all earlier blocks
    // in list order.
    var defaultVariant: BorderStylingProperties? = null
    var pressedVariant: BorderStylingProperties? = null
    var hoveredVariant: BorderStylingProperties? = null
    var focussedVariant: BorderStylingProperties? = null
    var disabledVariant: BorderStylingProperties? = null

    return properties.map { variant ->
        defaultVariant = variant.default.additiveDeepCopy(defaultVariant)

        // A block without pressed resets the accumulator to null, so inheritance stops at the gap.
        // For blocks [pressed radius 4, no pressed, pressed color only], the third pressed gets
        // radius 0f, not 4 and not the default's radius.
        pressedVariant = if (variant.pressed != null) {
            variant.pressed.additiveDeepCopy(pressedVariant)
        } else null

        hoveredVariant = if (variant.hovered != null) {
            variant.hovered.additiveDeepCopy(hoveredVariant)
        } else null

        focussedVariant =if(variant.focussed != null) {
            variant.focussed.additiveDeepCopy(focussedVariant)
        } else null

        disabledVariant =if (variant.disabled != null) {
            variant.disabled.additiveDeepCopy(disabledVariant)
        }else null

        // A state is null here only when the default is also null.
        getBorderPropertiesStateModel(
            BasicStateStylingBlock(
                defaultVariant,
                pressedVariant ?: defaultVariant,
                hoveredVariant ?: defaultVariant,
                focussedVariant ?: defaultVariant,
                disabledVariant ?: defaultVariant
            )
        )
    }
}

// Values set on the receiver win; missing ones are taken from other.
internal fun BorderStylingProperties?.additiveDeepCopy(
    other: BorderStylingProperties?,
): BorderStylingProperties? {
    // Null is returned only when both sides are null; otherwise a new object is built, even if one
    // side is null.
    if (this == null && other == null) {
        return null
    } else {
        return BorderStylingProperties(
            borderRadius = this?.borderRadius ?: other?.borderRadius,
            borderColor = this?.borderColor ?: other?.borderColor,
            borderWidth = this?.borderWidth ?: other?.borderWidth,
            borderStyle = this?.borderStyle ?: other?.borderStyle,
        )
    }
}

internal fun getBorderPropertiesStateModel(properties: BasicStateStylingBlock<BorderStylingProperties?>): BasicStateBlockModel<BorderPropertiesModel> {
    // With no default at all, the fallback is zero radius, zero width, a ThemeColorModel of two
    // nulls and Solid style.
    val defaultModel = properties.default?.toBorderPropertiesModel() ?: BorderPropertiesModel(
        0f,
        ThemeColorModel(null, null),
        0f,
        BorderStyleModel.Solid
    )
    // Unlike the default, a null state stays null in the model.
    val pressedModel: BorderPropertiesModel? = properties.pressed?.toBorderPropertiesModel()
    val hoveredModel: BorderPropertiesModel? = properties.hovered?.toBorderPropertiesModel()
    val focussedModel: BorderPropertiesModel? = properties.focussed?.toBorderPropertiesModel()
    val disabledModel: BorderPropertiesModel? = properties.disabled?.toBorderPropertiesModel()

    return BasicStateBlockModel(
        default = defaultModel,
        pressed = pressedModel,
        hovered = hoveredModel,
        focussed = focussedModel,
        disabled = disabledModel
    )
}

private fun BorderStylingProperties.toBorderPropertiesModel(): BorderPropertiesModel =
    BorderPropertiesModel(
        borderRadius = borderRadius ?: 0f,
        borderColor = borderColor.toThemeColorModel(),
        borderWidth = borderWidth ?: 0f,
        borderStyle = getBorderStyle(borderStyle),
    )

private fun getBorderStyle(borderStyle: BorderStyle?): BorderStyleModel = when (borderStyle) {
    BorderStyle.Solid -> BorderStyleModel.Solid
    BorderStyle.Dashed -> BorderStyleModel.Dashed
    // A missing style is treated exactly like Solid.
    null -> BorderStyleModel.Solid
}
