/*
 * Turns network styling blocks into Compose-ready UI models for modifiers, containers, links,
 * dimensions and background images. The list-level mappers split each state block into per-aspect
 * blocks using caller-supplied lambdas. They then hand those lists to buildModifierBlocks or
 * buildContainerBlocks, which rebuild one StateBlock per index by running the single-state
 * transformModifier or transformContainer twice, once for the default state and once for the
 * pressed state. String shorthands for padding, offset and border widths are parsed into Dp or
 * Float lists, and enum values are mapped with fallbacks.
 */
package com.raltetia.modelmapper.mappers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ArrangementUiModel
import com.raltetia.modelmapper.uimodel.BackgroundImageUiModel
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.ThemeColorUiModel
import com.raltetia.modelmapper.uimodel.WidthUiModel
import com.raltetia.network.model.BackgroundImage
import com.raltetia.network.model.BackgroundImagePosition
import com.raltetia.network.model.BackgroundImageScale
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStyle
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DimensionHeightFitValue
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.SpacingStylingProperties
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Only transformBackground must be supplied; every other aspect defaults to a block built from
 * null, so that aspect's properties come out absent for every element.
 */
public fun <T : BasicStateStylingBlock<*>> ImmutableList<T>?.transformModifier(
    transformSpacing: (T) -> BasicStateStylingBlock<SpacingStylingProperties?> = { BasicStateStylingBlock(null) },
    transformDimension: (T) -> BasicStateStylingBlock<DimensionStylingProperties?> = { BasicStateStylingBlock(null) },
    transformBackground: (T) -> BasicStateStylingBlock<BackgroundStylingProperties?>,
    transformBorder: (T) -> BasicStateStylingBlock<BorderStylingProperties?> = { BasicStateStylingBlock(null) },
    transformContainer: (T) -> BasicStateStylingBlock<ContainerStylingProperties?> = { BasicStateStylingBlock(null) },
): ImmutableList<StateBlock<ModifierProperties>>? {
    val defaultBlocks = this?.map(transformSpacing)?.toImmutableList()
    val defaultBlueprintBlocks = this?.map(transformDimension)?.toImmutableList()
    val defaultAlignmentBlocks = this?.map(transformBackground)?.toImmutableList()
    val defaultPressedBlocks = this?.map(transformBorder)?.toImmutableList()
    val defaultAlignmentButtonBlocks = this?.map(transformContainer)?.toImmutableList()

    // A null or empty list gives null rather than an empty list, so callers see one absent result
    // for both cases.
    if (this.isNullOrEmpty()) return null

    // The element count is passed as size so every per-aspect list is walked by the same index.
    return buildModifierBlocks(
        defaultBlocks,
        defaultBlueprintBlocks,
        defaultAlignmentBlocks,
        defaultPressedBlocks,
        defaultAlignmentButtonBlocks,
        this.size,
    )
}

/**
 * Always returns a ModifierProperties even when every input is null: borderStyle still becomes
 * Solid and clip false, so a pressed state with no styling still gets a non-null object.
 */
public fun transformModifier(
    spacing: SpacingStylingProperties?,
    dimension: DimensionStylingProperties?,
    background: BackgroundStylingProperties?,
    border: BorderStylingProperties? = null,
    container: ContainerStylingProperties? = null,
): ModifierProperties =
    ModifierProperties(
        offset = spacing?.offset?.parseDpOffset(),
        minHeight = dimension?.minHeight?.dp,
        minWidth = dimension?.minWidth?.dp,
        maxHeight = dimension?.maxHeight?.dp,
        maxWidth = dimension?.maxWidth?.dp,
        widthUiModel = dimension?.width.toWidthUiModel(),
        heightUiModel = dimension?.height.toHeightUiModel(),
        shadowColor = container?.shadow?.color?.let { color ->
            ThemeColorUiModel(light = color.light, dark = color.dark)
        },
        shadowBlurRadius = container?.shadow?.blurRadius?.dp,
        shadowSpreadRadius = container?.shadow?.spreadRadius,
        shadowOffset = container?.shadow?.let { shadow ->
            DpOffset(
                x = (shadow.offsetX ?: 0f).dp,
                y = (shadow.offsetY ?: 0f).dp,
            )
        },
        borderColor = border?.borderColor?.let { color ->
            ThemeColorUiModel(light = color.light, dark = color.dark)
        },
        borderRadius = border?.borderRadius?.dp,
        borderWidth = border?.borderWidth?.toString()?.parseBorderWidths(),
        borderStyle = when (border?.borderStyle) {
            // A missing border or any style other than Dashed, including null, falls back to
            // Solid.
            BorderStyle.Dashed -> BorderStyleUiModel.Dashed
            else -> BorderStyleUiModel.Solid
        },
        clip = false,
        blur = container?.blur,
        backgroundColor = background?.backgroundColor?.let { color ->
            ThemeColorUiModel(light = color.light, dark = color.dark)
        },
        backgroundImage = background?.backgroundImage.toBackgroundImageUiModel(),
        padding = spacing?.padding?.parsePaddingValues(),
        margin = spacing?.margin?.parsePaddingValues(),
        rotateZ = dimension?.rotateZ,
    )

/**
 * Null and any target other than Passthrough or Internally open links externally.
 */
public fun transformOpenLinks(
    linkOpenTarget: LinkOpenTarget?,
): OpenLinks = when (linkOpenTarget) {
    LinkOpenTarget.Passthrough -> OpenLinks.Passthrough
    LinkOpenTarget.Internally -> OpenLinks.Internally
    else -> OpenLinks.Externally
}

/**
 * Container properties go into the container slot and flex-child properties into the flex-child
 * slot of buildContainerBlocks, whatever the local names suggest.
 */
public fun <T : BasicStateStylingBlock<*>> ImmutableList<T>?.transformContainer(
    transformFlexChild: (T) -> BasicStateStylingBlock<FlexChildStylingProperties?> = { BasicStateStylingBlock(null) },
    transformContainer: (T) -> BasicStateStylingBlock<ContainerStylingProperties?> = { BasicStateStylingBlock(null) },
): ImmutableList<StateBlock<ContainerProperties>>? {
    val defaultBlocks = this?.map(transformContainer)?.toImmutableList()
    val defaultPressedBlocks = this?.map(transformFlexChild)?.toImmutableList()

    // As with transformModifier, an empty list also yields null.
    if (this.isNullOrEmpty()) return null

    return buildContainerBlocks(
        defaultPressedBlocks,
        defaultBlocks,
        this.size,
    )
}

// Shorthand of one to four values in top, end, bottom, start order
public fun String?.parsePaddingValues(): PaddingValues {
    // A null string gives zero padding on every side.
    val defaultPadding = PaddingValues(0.dp)
    if (this == null) return defaultPadding
    val numbers = this.parseDpList(MAX_PADDING_VALUES)
    return when (numbers.size) {
        // One value applies to all sides, e.g. "8" gives 8dp everywhere.
        1 -> PaddingValues(numbers[0])
        // Two values split vertical then horizontal, e.g. "8 16" gives 8dp top and bottom and 16dp
        // start and end.
        2 -> PaddingValues(horizontal = numbers[1], vertical = numbers[0])
        // Three values share the second number for start and end, e.g. "4 8 12" gives top 4, start
        // and end 8, bottom 12.
        3 -> PaddingValues(
            start = numbers[1],
            end = numbers[1],
            top = numbers[0],
            bottom = numbers[2],
        )

        4 -> PaddingValues(
            start = numbers[3],
            end = numbers[1],
            top = numbers[0],
            bottom = numbers[2],
        )

        else -> defaultPadding
    }
}

/**
 * Splits on single spaces and keeps at most maxValues tokens; any token that is not an integer,
 * including the empty token from a doubled space or a decimal such as "1.5", becomes 0dp, so the
 * result is never empty and never fails.
 */
public fun String.parseDpList(maxValues: Int): ImmutableList<Dp> {
    return this.split(' ')
        .take(maxValues)
        .map { it.toIntOrNull()?.dp ?: 0.dp }
        .toImmutableList()
}

/**
 * "4 -2" gives x 4dp and y -2dp; a single value leaves y at 0dp, and tokens past the second are
 * ignored.
 */
public fun String.parseDpOffset(): DpOffset {
    val numbers = this.parseDpList(2)
    return DpOffset(
        x = numbers.getOrNull(0) ?: 0.dp,
        y = numbers.getOrNull(1) ?: 0.dp,
    )
}

public fun DimensionWidthValue?.toWidthUiModel(): WidthUiModel? {
    return when (this) {
        null -> null
        is DimensionWidthValue.Fit -> {
            // A Fit value other than WrapContent, including a null value, maps to MatchParent.
            when (this.value) {
                DimensionWidthFitValue.WrapContent -> WidthUiModel.WrapContent
                else -> WidthUiModel.MatchParent
            }
        }

        is DimensionWidthValue.Fixed -> WidthUiModel.Fixed(this.value)
        is DimensionWidthValue.Percentage -> WidthUiModel.Percentage(this.value.div(100))
    }
}

public fun DimensionHeightValue?.toHeightUiModel(): HeightUiModel? = when (this) {
    null -> null
    is DimensionHeightValue.Fit -> {
        when (this.value) {
            DimensionHeightFitValue.WrapContent -> HeightUiModel.WrapContent
            else -> HeightUiModel.MatchParent
        }
    }

    is DimensionHeightValue.Fixed -> HeightUiModel.Fixed(this.value)
    is DimensionHeightValue.Percentage -> HeightUiModel.Percentage(this.value.div(100))
}

/**
 * Turns a Fit height into a layout weight: WrapContent gives 0f, any other non-null Fit gives 1f.
 * A Fit with a null value, a non-Fit height or null gives no weight.
 */
public fun fitHeightToWeight(height: DimensionHeightValue?): Float? =
    if (height is DimensionHeightValue.Fit) {
        when (height.value) {
            null -> null
            DimensionHeightFitValue.WrapContent -> 0f
            else -> 1f
        }
    } else {
        null
    }

/**
 * Same rule as fitHeightToWeight applied to width.
 */
public fun fitWidthToWeight(width: DimensionWidthValue?): Float? =
    if (width is DimensionWidthValue.Fit) {
        when (width.value) {
            null -> null
            DimensionWidthFitValue.WrapContent -> 0f
            else -> 1f
        }
    } else {
        null
    }

public fun FlexAlignment?.toAlignmentUiModel(): AlignmentUiModel? {
    // The when has no else branch, so a new FlexAlignment constant must be added here or
    // compilation fails; the same holds for the two mappers below.
    return when (this) {
        null -> null
        FlexAlignment.Center -> AlignmentUiModel.Center
        FlexAlignment.FlexStart -> AlignmentUiModel.Start
        FlexAlignment.FlexEnd -> AlignmentUiModel.End
        FlexAlignment.Stretch -> AlignmentUiModel.Stretch
    }
}

/**
 * Uses the same mapping as toAlignmentUiModel, and is applied to the child's own alignSelf value.
 */
public fun FlexAlignment?.toSelfAlignmentUiModel(): AlignmentUiModel? {
    return when (this) {
        null -> null
        FlexAlignment.Center -> AlignmentUiModel.Center
        FlexAlignment.FlexStart -> AlignmentUiModel.Start
        FlexAlignment.FlexEnd -> AlignmentUiModel.End
        FlexAlignment.Stretch -> AlignmentUiModel.Stretch
    }
}

public fun FlexJustification?.toArrangementUiModel(): ArrangementUiModel? =
    when (this) {
        null -> null
        FlexJustification.Center -> ArrangementUiModel.Center
        FlexJustification.FlexStart -> ArrangementUiModel.Start
        FlexJustification.FlexEnd -> ArrangementUiModel.End
    }

/**
 * The light and dark image URLs are carried in a ThemeColorUiModel so the theme picks one the same
 * way it picks a colour.
 */
public fun BackgroundImage?.toBackgroundImageUiModel(): BackgroundImageUiModel? = if (this == null) {
    null
} else {
    BackgroundImageUiModel(
        url = ThemeColorUiModel(
            light = url.light,
            dark = url.dark,
        ),
        position = when (position) {
            BackgroundImagePosition.BottomLeft -> Alignment.BottomStart
            BackgroundImagePosition.Bottom -> Alignment.BottomCenter
            BackgroundImagePosition.BottomRight -> Alignment.BottomEnd
            BackgroundImagePosition.Left -> Alignment.CenterStart
            BackgroundImagePosition.Center -> Alignment.Center
            BackgroundImagePosition.Right -> Alignment.CenterEnd
            BackgroundImagePosition.TopLeft -> Alignment.TopStart
            BackgroundImagePosition.Top -> Alignment.TopCenter
            BackgroundImagePosition.TopRight -> Alignment.TopEnd
            else -> Alignment.TopStart
        },
        scaleType = when (scale) {
            BackgroundImageScale.Crop -> ContentScale.None
            BackgroundImageScale.Fit -> ContentScale.Fit
            BackgroundImageScale.Fill -> ContentScale.Crop
            else -> ContentScale.Fit
        },
    )
}

/**
 * Caps parseDpList for padding shorthands, so a fifth value and beyond are dropped rather than
 * rejected.
 */
public const val MAX_PADDING_VALUES = 4
public const val TWO_VALUES = 2
/**
 * Index constants used by parseBorderWidths to pick list positions.
 */
public const val ZERO_VALUE = 0
public const val ONE_VALUE = 1
public const val TWO_VALUE_ALIAS = 2
public const val THREE_VALUES = 3

/**
 * For each index below size, reads that element from every per-aspect list with getOrNull, so a
 * shorter or null list simply contributes null for that aspect. The default and pressed states are
 * built independently, so the pressed state does not inherit values from the default.
 */
public fun buildModifierBlocks(
    spacingBlocks: ImmutableList<BasicStateStylingBlock<SpacingStylingProperties?>>?,
    dimensionBlocks: ImmutableList<BasicStateStylingBlock<DimensionStylingProperties?>>?,
    backgroundBlocks: ImmutableList<BasicStateStylingBlock<BackgroundStylingProperties?>>?,
    borderBlocks: ImmutableList<BasicStateStylingBlock<BorderStylingProperties?>>?,
    containerBlocks: ImmutableList<BasicStateStylingBlock<ContainerStylingProperties?>>?,
    size: Int,
): ImmutableList<StateBlock<ModifierProperties>> = List(size) { index ->
    StateBlock(
        default = transformModifier(
            spacing = spacingBlocks?.getOrNull(index)?.default,
            dimension = dimensionBlocks?.getOrNull(index)?.default,
            background = backgroundBlocks?.getOrNull(index)?.default,
            border = borderBlocks?.getOrNull(index)?.default,
            container = containerBlocks?.getOrNull(index)?.default,
        ),
        pressed = transformModifier(
            spacing = spacingBlocks?.getOrNull(index)?.pressed,
            dimension = dimensionBlocks?.getOrNull(index)?.pressed,
            background = backgroundBlocks?.getOrNull(index)?.pressed,
            border = borderBlocks?.getOrNull(index)?.pressed,
            container = containerBlocks?.getOrNull(index)?.pressed,
        ),
    )
}.toImmutableList()

/**
 * Builds each index the same way as buildModifierBlocks, pairing flex-child and container
 * properties for the default and pressed states.
 */
public fun buildContainerBlocks(
    flexChildBlocks: ImmutableList<BasicStateStylingBlock<FlexChildStylingProperties?>>?,
    containerBlocks: ImmutableList<BasicStateStylingBlock<ContainerStylingProperties?>>?,
    size: Int,
): ImmutableList<StateBlock<ContainerProperties>> = List(size) { index ->
    StateBlock(
        default = transformContainer(
            flexChildStylingProperties = flexChildBlocks?.getOrNull(index)?.default,
            containerStylingProperties = containerBlocks?.getOrNull(index)?.default,
        ),
        pressed = transformContainer(
            flexChildStylingProperties = flexChildBlocks?.getOrNull(index)?.pressed,
            containerStylingProperties = containerBlocks?.getOrNull(index)?.pressed,
        ),
    )
}.toImmutableList()

// Expands one to four widths to all four sides; anything unparsable or longer falls back to zero
public fun String.parseBorderWidths(): ImmutableList<Float> {
    // Any token that is not a float, such as "1 x" or an empty string, makes the whole value fall
    // back to four zeros.
    val borderWidth = try {
        this
            .split(" ")
            .map { it.toFloat() }
            .toImmutableList()
    } catch (e: Exception) {
        // This fallback has four entries, so it passes straight through the size-4 branch below.
        persistentListOf(0f, 0f, 0f, 0f)
    }

    return when (borderWidth.size) {
        1 -> persistentListOf(
            borderWidth[ZERO_VALUE],
            borderWidth[ZERO_VALUE],
            borderWidth[ZERO_VALUE],
            borderWidth[ZERO_VALUE])
        // Two values alternate, e.g. "1 2" gives 1, 2, 1, 2.
        2 -> persistentListOf(
            borderWidth[ZERO_VALUE],
            borderWidth[ONE_VALUE],
            borderWidth[ZERO_VALUE],
            borderWidth[ONE_VALUE])
        // Three values reuse the second for the fourth side, e.g. "1 2 3" gives 1, 2, 3, 2.
        3 -> persistentListOf(
            borderWidth[ZERO_VALUE],
            borderWidth[ONE_VALUE],
            borderWidth[TWO_VALUE_ALIAS],
            borderWidth[ONE_VALUE])
        // Four values are used as given, while five or more fall to all zeros.
        4 -> borderWidth
        else -> persistentListOf(0f, 0f, 0f, 0f)
    }
}

/**
 * The single alignSelf value drives both the vertical and horizontal self-alignment, and weight
 * and gap are passed through unchanged.
 */
public fun transformContainer(
    flexChildStylingProperties: FlexChildStylingProperties?,
    containerStylingProperties: ContainerStylingProperties?,
): ContainerProperties =
    ContainerProperties(
        defaultWeight = flexChildStylingProperties?.weight,
        arrangement = containerStylingProperties?.justifyContent?.let { FlexJustification.valueOf(it.name) }.toArrangementUiModel(),
        alignment = containerStylingProperties?.alignItems?.let { FlexAlignment.valueOf(it.name) }.toAlignmentUiModel(),
        selfAlignmentVertical = flexChildStylingProperties?.alignSelf.toSelfAlignmentUiModel(),
        selfAlignmentHorizontal = flexChildStylingProperties?.alignSelf.toSelfAlignmentUiModel(),
        defaultTotalItemsGap = containerStylingProperties?.gap,
    )
