/*
 * Converts network row models, each typed by its kind of children, into domain row layouts. Each
 * public entry point first maps the row's children with the matching private mapper, which calls
 * toModel on every child with the same breakpoints, offer and data binding. It then hands the
 * finished child list to the shared toRowModel. That function reads the row's own style entries
 * and builds per-state styling blocks for container, background, border, dimension, flex child and
 * spacing. transformContainerModel combines them with the mapped children, and its result is
 * copied into a RowDomainModel.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetChildren
import com.raltetia.network.model.CloseButtonChildren
import com.raltetia.network.model.CreativeResponseChildren
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.LayoutStyle
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OverlayChildren
import com.raltetia.network.model.ProgressControlChildren
import com.raltetia.network.model.RowElements
import com.raltetia.network.model.RowModel
import com.raltetia.network.model.RowStyle
import com.raltetia.network.model.StaticLinkChildren
import com.raltetia.core.model.layout.RowModel as RowDomainModel

/**
 * Children are converted before any styling is read, because toRowModel takes the already-mapped
 * list and never touches the raw children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<LayoutVariantChildren>.layoutVariantChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapLayoutVariantChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * This is the only entry point that takes a contextKey, and it passes the key on to every
 * creative-response child. The other entry points have no such parameter.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<CreativeResponseChildren>.responseChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapCreativeResponseChildren(breakpoints, offer, contextKey, dataBinding)
    )
}

/**
 * Same flow as the layout-variant entry point, using outer-layout children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<OuterLayoutChildren>.outerLayoutChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapOuterLayoutChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using overlay children; the styles applied come only from this row's own style
 * entries.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<OverlayChildren>.overlayChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapOverlayChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using bottom-sheet children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<BottomSheetChildren>.bottomSheetChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapBottomSheetChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using close-button children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<CloseButtonChildren>.closeButtonChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapCloseButtonChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using static-link children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<StaticLinkChildren>.staticLinkChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapStaticLinkChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using progress-control children.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<ProgressControlChildren>.progressControlChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapProgressControlChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Same flow, using accessibility-grouped children. groupDescendants is still set to false in
 * toRowModel for this kind of row as well.
 */
@Suppress("UNCHECKED_CAST")
internal fun RowModel<AccessibilityGroupedLayoutChildren>.accessibilityGroupedLayoutChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    return toRowModel(
        breakpoints,
        children = mapAccessibilityGroupedLayoutChildren(breakpoints, offer, dataBinding)
    )
}

/**
 * Builds the domain row from the row's style entries and the children already mapped by the
 * caller. When styles, elements or own are null, every styling list below is null and the
 * breakpoint length is 0. The row is still built, with the fallback fit-width dimension.
 */
private fun RowModel<*>.toRowModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>
): RowDomainModel {
    val rowStyles: LayoutStyle<RowElements>? = styles
    // Only the default state of the first own entry feeds the fallback dimension; pressed, hovered
    // and other states, and later entries, are ignored here. The value is null when any link in
    // the chain is null or own is empty.
    val rowStyle: RowStyle? = rowStyles?.elements?.own?.firstOrNull()?.default
    // Rows without an explicit width fall back to fitting their content
    val dimension: DimensionStylingProperties = rowStyle?.dimension.takeIf { it?.width != null }
        ?: DimensionStylingProperties(
            minWidth = rowStyle?.dimension?.minWidth,
            maxWidth = rowStyle?.dimension?.maxWidth,
            width = DimensionWidthValue.Fit(DimensionWidthFitValue.FitWidth),
            minHeight = rowStyle?.dimension?.minHeight,
            maxHeight = rowStyle?.dimension?.maxHeight,
            height = rowStyle?.dimension?.height
        )
    // Passed as breakpointLength. Three own entries give 3, and a missing own list gives 0,
    // matching the length of each styling list built below.
    val numCompositeContainers = rowStyles?.elements?.own?.size ?: 0

    // The six lists below each hold one block per own entry, in own's order, so index i means the
    // same entry in all of them. A state whose style is absent yields a null for that state, while
    // default always comes from the entry's required default style.
    val containerStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.container,
                pressed = item.pressed?.container,
                hovered = item.hovered?.container,
                focussed = item.focussed?.container,
                disabled = item.disabled?.container,
            )
        }

    // Background blocks follow the same per-entry, per-state pattern as the container blocks.
    val backgroundStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.background,
                pressed = item.pressed?.background,
                hovered = item.hovered?.background,
                focussed = item.focussed?.background,
                disabled = item.disabled?.background,
            )
        }

    // Border blocks, built the same way, with one block per own entry.
    val borderStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.border,
                pressed = item.pressed?.border,
                hovered = item.hovered?.border,
                focussed = item.focussed?.border,
                disabled = item.disabled?.border,
            )
        }

    // These dimension blocks carry each entry's raw dimensions, without the Fit width fallback.
    // The fallback travels separately as defaultDimension.
    val dimensionStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.dimension,
                pressed = item.pressed?.dimension,
                hovered = item.hovered?.dimension,
                focussed = item.focussed?.dimension,
                disabled = item.disabled?.dimension,
            )
        }

    // Flex-child blocks, one per own entry, with nulls for missing states.
    val flexChildStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.flexChild,
                pressed = item.pressed?.flexChild,
                hovered = item.hovered?.flexChild,
                focussed = item.focussed?.flexChild,
                disabled = item.disabled?.flexChild,
            )
        }

    // Spacing blocks, the last of the six parallel lists.
    val spacingStylingProperties =
        rowStyles?.elements?.own?.map { item ->
            val itemStyle: RowStyle = item.default
            BasicStateStylingBlock(
                default = itemStyle.spacing,
                pressed = item.pressed?.spacing,
                hovered = item.hovered?.spacing,
                focussed = item.focussed?.spacing,
                disabled = item.disabled?.spacing,
            )
        }

    // All styling lists and the children go through one call, so the returned container already
    // holds the children alongside the derived properties, alignments, arrangements, borders,
    // shadows, overflow and gaps.
    val layoutContainer: LayoutContainerModel = transformContainerModel(
        breakpoints = breakpoints,
        children = children,
        breakpointLength = numCompositeContainers,
        containers = containerStylingProperties,
        backgrounds = backgroundStylingProperties,
        borders = borderStylingProperties,
        dimensions = dimensionStylingProperties,
        flexChild = flexChildStylingProperties,
        spacing = spacingStylingProperties,
        defaultDimension = dimension,
    )

    // Every field except groupDescendants is copied from the container. groupDescendants is always
    // false for rows built by this function.
    return RowDomainModel(
        properties = layoutContainer.properties,
        breakpoints = layoutContainer.breakpoints,
        alignments = layoutContainer.alignments,
        arrangements = layoutContainer.arrangements,
        borderPropertiesModels = layoutContainer.borderPropertiesModels,
        groupDescendants = false,
        shadows = layoutContainer.shadows,
        overflow = layoutContainer.overflow,
        gaps = layoutContainer.gaps,
        children = layoutContainer.children
    )
}

/**
 * Maps each creative-response child in order and forwards contextKey unchanged. An empty child
 * list yields an empty list.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<CreativeResponseChildren>.mapCreativeResponseChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(breakpoints = breakpoints, offer = offer, contextKey = contextKey, dataBinding = dataBinding)
    }
}

/**
 * Maps each layout-variant child in order. The result has the same length and order as children.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<LayoutVariantChildren>.mapLayoutVariantChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps outer-layout children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<OuterLayoutChildren>.mapOuterLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps overlay children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<OverlayChildren>.mapOverlayChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps bottom-sheet children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<BottomSheetChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps progress-control children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<ProgressControlChildren>.mapProgressControlChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps close-button children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<CloseButtonChildren>.mapCloseButtonChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps static-link children in order, without a contextKey.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<StaticLinkChildren>.mapStaticLinkChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Maps accessibility-grouped children in order, without a contextKey. An empty child list yields
 * an empty list.
 */
@Suppress("UNCHECKED_CAST")
private fun RowModel<AccessibilityGroupedLayoutChildren>.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}
