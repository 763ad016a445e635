/*
 * Maps the styles that every element shares (dimension, spacing, flex child, background), text
 * styles, theme colours and transitions from the network schema to the domain model.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BackgroundImageModel
import com.raltetia.core.model.layout.BackgroundImagePositionModel
import com.raltetia.core.model.layout.BackgroundImageScaleTypeModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ContainerChildPropertiesModel
import com.raltetia.core.model.layout.DimensionPropertiesModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.Height
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.Offset
import com.raltetia.core.model.layout.SpacingModel
import com.raltetia.core.model.layout.SpacingPropertiesModel
import com.raltetia.core.model.layout.TextStylingPropertiesModel
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.core.model.layout.ThemeUrlModel
import com.raltetia.core.model.layout.TransitionModel
import com.raltetia.core.model.layout.VerticalAlignSelf
import com.raltetia.core.model.layout.Width
import com.raltetia.network.model.BackgroundImagePosition
import com.raltetia.network.model.BackgroundImageScale
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionHeightFitValue
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.NetworkGeneralProperties
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.ThemeColor
import com.raltetia.network.model.Transition

/**
 * Maps each breakpoint's state block in list order. The default always yields a model, even when
 * the network default is null, because toGeneralPropertiesModel accepts a null receiver. The other
 * states stay null when absent rather than copying the default.
 */
internal fun toGeneralPropertiesBlockStateModel(
    properties: List<BasicStateStylingBlock<NetworkGeneralProperties?>>,
): List<BasicStateBlockModel<GeneralPropertiesModel>> = properties.map {
    BasicStateBlockModel(
        default = it.default.toGeneralPropertiesModel(),
        pressed = it.pressed?.toGeneralPropertiesModel(),
        hovered = it.hovered?.toGeneralPropertiesModel(),
        focussed = it.focussed?.toGeneralPropertiesModel(),
        disabled = it.disabled?.toGeneralPropertiesModel(),
    )
}

/**
 * A null receiver still gives a model whose dimension is a DimensionPropertiesModel with every
 * field null, since toDimensionPropertiesModel accepts null. Spacing, child properties and
 * background are null unless their block is present.
 */
internal fun NetworkGeneralProperties?.toGeneralPropertiesModel() = GeneralPropertiesModel(
    dimension = this?.dimensionProperties.toDimensionPropertiesModel(),
    spacing = this?.spacingProperties?.toSpacingPropertiesModel(),
    childPropertiesModel = this?.flexProperties?.toContainerChildPropertiesModel(),
    background = this?.backgroundProperties?.toBackgroundPropertiesModel(),
)

/**
 * Each axis comes from one sealed value, so at most one of width, fixWidth and percentageWidth is
 * non-null, and likewise for height. Fixed sizes and min/max go through toInt(), which drops any
 * fraction (12.9 becomes 12); percentages are passed through.
 */
internal fun DimensionStylingProperties?.toDimensionPropertiesModel() = DimensionPropertiesModel(
    width = (this?.width as? DimensionWidthValue.Fit)?.let {
        // Every fit value other than WrapContent becomes FillContent.
        if (it.value == DimensionWidthFitValue.WrapContent) Width.WrapContent else Width.FillContent
    },
    fixWidth = (this?.width as? DimensionWidthValue.Fixed)?.value?.toInt(),
    percentageWidth = (this?.width as? DimensionWidthValue.Percentage)?.value,
    minWidth = this?.minWidth?.toInt(),
    maxWidth = this?.maxWidth?.toInt(),
    height = (this?.height as? DimensionHeightValue.Fit)?.let {
        if (it.value == DimensionHeightFitValue.WrapContent) Height.WrapContent else Height.FillContent
    },
    fixHeight = (this?.height as? DimensionHeightValue.Fixed)?.value?.toInt(),
    percentageHeight = (this?.height as? DimensionHeightValue.Percentage)?.value,
    minHeight = this?.minHeight?.toInt(),
    maxHeight = this?.maxHeight?.toInt(),
)

/** Padding and margin are written as in CSS: "all", "vertical horizontal", "top horizontal bottom" or "top right bottom left". */
internal fun SpacingStylingProperties.toSpacingPropertiesModel() = SpacingPropertiesModel(
    padding = padding?.toSpacingModel(),
    margin = margin?.toSpacingModel(),
    offset = offset?.split(' ')?.mapNotNull { it.toFloatOrNull()?.toInt() }?.takeIf { it.size == 2 }?.let { Offset(it[0], it[1]) },
)

/**
 * Parses a CSS-style shorthand, reading right as end and left as start. Tokens that are not
 * numbers are dropped before counting, so "8 px 4" counts as two values. A blank string, or more
 * than four numbers, gives null.
 */
private fun String.toSpacingModel(): SpacingModel? {
    val values = trim().split(Regex("\\s+")).mapNotNull { it.toFloatOrNull() }
    // For example, "4 8" gives top and bottom 4 with start and end 8; "4 8 2" gives top 4, start
    // and end 8, bottom 2; "1 2 3 4" gives top 1, end 2, bottom 3, start 4.
    return when (values.size) {
        1 -> SpacingModel(start = values[0], top = values[0], end = values[0], bottom = values[0])
        2 -> SpacingModel(start = values[1], top = values[0], end = values[1], bottom = values[0])
        3 -> SpacingModel(start = values[1], top = values[0], end = values[1], bottom = values[2])
        4 -> SpacingModel(start = values[3], top = values[0], end = values[1], bottom = values[2])
        else -> null
    }
}

/** alignSelf acts on the parent's cross axis, which this element does not know: it is kept for both. */
internal fun FlexChildStylingProperties.toContainerChildPropertiesModel() = ContainerChildPropertiesModel(
    weight = weight,
    verticalAlignSelf = when (alignSelf) {
        FlexAlignment.FlexStart -> VerticalAlignSelf.Top
        FlexAlignment.Center -> VerticalAlignSelf.Center
        FlexAlignment.FlexEnd -> VerticalAlignSelf.Bottom
        // Stretch has no counterpart in either align-self model, so it maps to null, the same as
        // no value.
        FlexAlignment.Stretch, null -> null
    },
    horizontalAlignSelf = when (alignSelf) {
        // Mirrors the vertical mapping with Start and End in place of Top and Bottom, so one
        // alignSelf gives matching values on both axes.
        FlexAlignment.FlexStart -> HorizontalAlignSelf.Start
        FlexAlignment.Center -> HorizontalAlignSelf.Center
        FlexAlignment.FlexEnd -> HorizontalAlignSelf.End
        FlexAlignment.Stretch, null -> null
    },
    order = order,
)

/**
 * Colour and image are mapped independently. Position and scale convert by constant name through
 * valueOf, so each network constant needs a domain constant of the same name, or the call throws
 * IllegalArgumentException.
 */
internal fun BackgroundStylingProperties.toBackgroundPropertiesModel() = BackgroundPropertiesModel(
    backgroundColor = backgroundColor?.toThemeColorModel(),
    backgroundImage = backgroundImage?.let { image ->
        BackgroundImageModel(
            url = ThemeUrlModel(image.url.light, image.url.dark),
            position = image.position?.let { BackgroundImagePositionModel.valueOf(it.name) },
            scaleType = image.scale?.let { BackgroundImageScaleTypeModel.valueOf(it.name) },
        )
    },
)

/**
 * Unlike the general-properties mapping, a null default here becomes an empty
 * BackgroundPropertiesModel(), since toBackgroundPropertiesModel needs a non-null receiver. Other
 * states stay null when absent.
 */
internal fun List<BasicStateStylingBlock<BackgroundStylingProperties?>>.toBackgroundStateModel():
    List<BasicStateBlockModel<BackgroundPropertiesModel>> = map {
    BasicStateBlockModel(
        default = it.default?.toBackgroundPropertiesModel() ?: BackgroundPropertiesModel(),
        pressed = it.pressed?.toBackgroundPropertiesModel(),
        hovered = it.hovered?.toBackgroundPropertiesModel(),
        focussed = it.focussed?.toBackgroundPropertiesModel(),
        disabled = it.disabled?.toBackgroundPropertiesModel(),
    )
}

/**
 * A null ThemeColor still gives a ThemeColorModel, with light and dark both null.
 */
internal fun ThemeColor?.toThemeColorModel() = ThemeColorModel(this?.light, this?.dark)

/**
 * The when must cover every Transition subtype to compile, so a new transition kind has to be
 * mapped here. FadeInOut carries its in and out durations across unchanged.
 */
internal fun Transition.toTransitionModel(): TransitionModel = when (this) {
    is Transition.FadeInOut -> TransitionModel.FadeInOut(settings.inDuration, settings.outDuration)
}

/**
 * Same shape as the general-properties list: a missing default text style becomes a model with
 * every field null, while other states stay null when absent.
 */
internal fun List<BasicStateStylingBlock<TextStylingProperties?>>.toTextStylingPropertiesStateBlock():
    List<BasicStateBlockModel<TextStylingPropertiesModel>> = map {
    BasicStateBlockModel(
        default = it.default.toTextStylingPropertiesModel(),
        pressed = it.pressed?.toTextStylingPropertiesModel(),
        hovered = it.hovered?.toTextStylingPropertiesModel(),
        focussed = it.focussed?.toTextStylingPropertiesModel(),
        disabled = it.disabled?.toTextStylingPropertiesModel(),
    )
}

/**
 * Numeric and string fields are copied as they are, while the enum-typed baseline alignment, font
 * style, transform and decoration are reduced to their constant names. A null receiver gives a
 * model with every field null.
 */
internal fun TextStylingProperties?.toTextStylingPropertiesModel() = TextStylingPropertiesModel(
    textColor = this?.textColor?.toThemeColorModel(),
    fontSize = this?.fontSize,
    fontFamily = this?.fontFamily,
    fontWeight = this?.fontWeight,
    lineHeight = this?.lineHeight,
    horizontalTextAlign = this?.horizontalTextAlign,
    baselineTextAlign = this?.baselineTextAlign?.name,
    fontStyle = this?.fontStyle?.name,
    textTransform = this?.textTransform?.name,
    letterSpacing = this?.letterSpacing,
    textDecoration = this?.textDecoration?.name,
    lineLimit = this?.lineLimit,
)
