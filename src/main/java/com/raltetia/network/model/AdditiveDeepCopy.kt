/*
 * One merge function per style block kind: container, background, dimension, flex child, spacing
 * and text. Each one builds a fresh block from its two inputs and alters neither of them.
 */
package com.raltetia.network.model

// Merges two style blocks field by field: a value set on the receiver wins, else the other's is kept.
// Null only when both are null.

fun ContainerStylingProperties?.additiveDeepCopy(other: ContainerStylingProperties?): ContainerStylingProperties? =
    if (this == null && other == null) {
        // Two absent inputs stay absent, so no empty block is created.
        null
    } else {
        // Precedence is decided per field, not per block. A receiver with gap 8 merged with
        // another block holding gap 4 and a shadow gives gap 8 together with that shadow.
        ContainerStylingProperties(
            justifyContent = this?.justifyContent ?: other?.justifyContent,
            alignItems = this?.alignItems ?: other?.alignItems,
            shadow = this?.shadow ?: other?.shadow,
            overflow = this?.overflow ?: other?.overflow,
            gap = this?.gap ?: other?.gap,
        )
    }

/**
 * Colour and image are chosen independently, so a receiver with only an image keeps the other
 * block's colour.
 */
fun BackgroundStylingProperties?.additiveDeepCopy(other: BackgroundStylingProperties?): BackgroundStylingProperties? =
    if (this == null && other == null) {
        null
    } else {
        BackgroundStylingProperties(
            backgroundColor = this?.backgroundColor ?: other?.backgroundColor,
            backgroundImage = this?.backgroundImage ?: other?.backgroundImage,
        )
    }

fun DimensionStylingProperties?.additiveDeepCopy(other: DimensionStylingProperties?): DimensionStylingProperties? =
    if (this == null && other == null) {
        null
    } else {
        // Only a null falls through, so a receiver's explicit width still wins even when the other
        // block also sets one.
        DimensionStylingProperties(
            minWidth = this?.minWidth ?: other?.minWidth,
            maxWidth = this?.maxWidth ?: other?.maxWidth,
            width = this?.width ?: other?.width,
            minHeight = this?.minHeight ?: other?.minHeight,
            maxHeight = this?.maxHeight ?: other?.maxHeight,
            height = this?.height ?: other?.height,
        )
    }

fun FlexChildStylingProperties?.additiveDeepCopy(other: FlexChildStylingProperties?): FlexChildStylingProperties? =
    if (this == null && other == null) {
        null
    } else {
        // A receiver weight of 0f still wins over the other's weight, because only null falls
        // through to it.
        FlexChildStylingProperties(
            weight = this?.weight ?: other?.weight,
            order = this?.order ?: other?.order,
            alignSelf = this?.alignSelf ?: other?.alignSelf,
        )
    }

fun SpacingStylingProperties?.additiveDeepCopy(other: SpacingStylingProperties?): SpacingStylingProperties? =
    if (this == null && other == null) {
        null
    } else {
        // Spacing strings are taken whole. A receiver padding of "8" replaces the other's "4 8"
        // entirely instead of combining the two side by side.
        SpacingStylingProperties(
            padding = this?.padding ?: other?.padding,
            margin = this?.margin ?: other?.margin,
            offset = this?.offset ?: other?.offset,
        )
    }

fun TextStylingProperties?.additiveDeepCopy(other: TextStylingProperties?): TextStylingProperties? =
    if (this == null && other == null) {
        null
    } else {
        // Each listed text field is merged on its own, so a receiver that sets only textColor
        // inherits the font size, family and every other set field from the other block.
        TextStylingProperties(
            textColor = this?.textColor ?: other?.textColor,
            fontSize = this?.fontSize ?: other?.fontSize,
            fontFamily = this?.fontFamily ?: other?.fontFamily,
            fontWeight = this?.fontWeight ?: other?.fontWeight,
            lineHeight = this?.lineHeight ?: other?.lineHeight,
            horizontalTextAlign = this?.horizontalTextAlign ?: other?.horizontalTextAlign,
            baselineTextAlign = this?.baselineTextAlign ?: other?.baselineTextAlign,
            fontStyle = this?.fontStyle ?: other?.fontStyle,
            textTransform = this?.textTransform ?: other?.textTransform,
            letterSpacing = this?.letterSpacing ?: other?.letterSpacing,
            textDecoration = this?.textDecoration ?: other?.textDecoration,
            lineLimit = this?.lineLimit ?: other?.lineLimit,
        )
    }
