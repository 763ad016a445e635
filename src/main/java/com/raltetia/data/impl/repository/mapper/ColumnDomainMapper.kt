/*
 * Turns network column definitions into core ColumnModel layout nodes, with one public entry point
 * for each kind of parent that can hold a column. Each entry point first converts the column's
 * children through their own toModel mapping, passing breakpoints, offer and dataBinding through.
 * Only the creative-response path also passes contextKey. The converted child list then goes to
 * the shared private toColumnModel. That function regroups the column's own state styling by
 * property, has transformContainerModel combine everything, and copies the result into the core
 * model.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetChildren
import com.raltetia.network.model.CloseButtonChildren
import com.raltetia.network.model.ColumnModel
import com.raltetia.network.model.CreativeResponseChildren
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OverlayChildren
import com.raltetia.network.model.ProgressControlChildren
import com.raltetia.network.model.StaticLinkChildren

/**
 * Children are converted before any styling work, so a failure in a child's mapping stops the
 * column from being built at all.
 */
fun ColumnModel<LayoutVariantChildren>.layoutVariantChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    // The children keep the source order, because map preserves it.
    val children = this.mapLayoutVariantChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

/**
 * This is the only entry point that takes contextKey, and it forwards the key unchanged to every
 * child.
 */
fun ColumnModel<CreativeResponseChildren>.responseChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding
): LayoutModel {
    // The child list and this column's own styles are independent inputs to toColumnModel, so
    // converting children first changes nothing about styling.
    val children = this.mapCreativeResponseChildren(breakpoints, offer, contextKey, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<OuterLayoutChildren>.outerLayoutChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapOuterLayoutChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<OverlayChildren>.overlayChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapOverlayChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<BottomSheetChildren>.bottomSheetChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapBottomSheetChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<CloseButtonChildren>.closeButtonChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapCloseButtonChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<StaticLinkChildren>.staticLinkChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapStaticLinkChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<ProgressControlChildren>.progressControlChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapProgressControlChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

fun ColumnModel<AccessibilityGroupedLayoutChildren>.accessibilityGroupedLayoutChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    val children = this.mapAccessibilityGroupedLayoutChildren(breakpoints, offer, dataBinding)
    return this.toColumnModel(breakpoints, children)
}

// Splits each state styling block into one block per styling property; lists stay null without own styles.
private fun ColumnModel<*>.toColumnModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
): LayoutModel {
    // When styles, elements or own is null, size is 0 and every list below is null, so the two
    // stay consistent. With three own entries, size is 3 and each list holds three blocks whose
    // index i comes from own[i].
    val size = this.styles?.elements?.own?.size ?: 0
    // The default state is read without a safe call, so every own entry carries a non-null
    // default. A missing pressed, hovered, focussed or disabled state becomes a null slot in the
    // block instead of being dropped.
    val containers = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.container,
            basicStyling.pressed?.container,
            basicStyling.hovered?.container,
            basicStyling.focussed?.container,
            basicStyling.disabled?.container,
        )
    }
    // This repeats the same walk over own for backgrounds only, so each background list stays
    // index-aligned with containers.
    val backgrounds = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.background,
            basicStyling.pressed?.background,
            basicStyling.hovered?.background,
            basicStyling.focussed?.background,
            basicStyling.disabled?.background,
        )
    }
    // Borders are split out in the same way, with the default taken as-is and other states taken
    // only when present.
    val borders = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.border,
            basicStyling.pressed?.border,
            basicStyling.hovered?.border,
            basicStyling.focussed?.border,
            basicStyling.disabled?.border,
        )
    }
    // Dimensions follow the same pattern. One own entry whose only non-default state is hovered
    // yields a block with four values: default and hovered set, and pressed, focussed and disabled
    // null.
    val dimensions = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.dimension,
            basicStyling.pressed?.dimension,
            basicStyling.hovered?.dimension,
            basicStyling.focussed?.dimension,
            basicStyling.disabled?.dimension,
        )
    }
    // Flex-child settings are gathered per state like the other properties, even though the column
    // itself is the container.
    val flexChildren = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.flexChild,
            basicStyling.pressed?.flexChild,
            basicStyling.hovered?.flexChild,
            basicStyling.focussed?.flexChild,
            basicStyling.disabled?.flexChild,
        )
    }
    // Spacings are the last per-property list. All six lists have the same length as own, or are
    // all null.
    val spacings = this.styles?.elements?.own?.map { basicStyling ->
        BasicStateStylingBlock(
            basicStyling.default.spacing,
            basicStyling.pressed?.spacing,
            basicStyling.hovered?.spacing,
            basicStyling.focussed?.spacing,
            basicStyling.disabled?.spacing,
        )
    }

    // Arguments are positional, so their order must match transformContainerModel's parameter
    // list. Swapping two lists of the same type would still compile.
    val containerModel = transformContainerModel(
        breakpoints, children, size, containers, backgrounds, borders, dimensions, flexChildren, spacings
    )
    // The fully qualified name is used because the imported network ColumnModel has the same
    // simple name. Every field except the literal false is copied from containerModel, including
    // children, which are not passed straight from this function's parameter.
    return com.raltetia.core.model.layout.ColumnModel(
        containerModel.properties,
        containerModel.breakpoints,
        containerModel.alignments,
        containerModel.arrangements,
        containerModel.borderPropertiesModels,
        false,
        containerModel.shadows,
        containerModel.overflow,
        containerModel.gaps,
        containerModel.children
    )
}

/**
 * contextKey goes in as the third positional argument of each child's toModel.
 */
private fun ColumnModel<CreativeResponseChildren>.mapCreativeResponseChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Each child's own toModel overload is chosen by the static child type
    // CreativeResponseChildren.
    it.toModel(breakpoints, offer, contextKey, dataBinding)
}

private fun ColumnModel<LayoutVariantChildren>.mapLayoutVariantChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // dataBinding is passed by name after two positional arguments, so any parameter between offer
    // and dataBinding takes its default value.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<OuterLayoutChildren>.mapOuterLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Outer-layout children use their own toModel overload but pass the same arguments as the
    // layout-variant path.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<OverlayChildren>.mapOverlayChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Overlay children are converted one by one in order, and an empty list yields a column with
    // no children.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<BottomSheetChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Bottom-sheet children follow the same named-dataBinding call pattern.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<CloseButtonChildren>.mapCloseButtonChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Close-button children are mapped with the same breakpoints and offer that the parent column
    // received.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<StaticLinkChildren>.mapStaticLinkChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Static-link children get no contextKey, the same as every path except creative responses.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<ProgressControlChildren>.mapProgressControlChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Progress-control children are converted in source order before the styling step runs.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}

private fun ColumnModel<AccessibilityGroupedLayoutChildren>.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> = this.children.map {
    // Accessibility-grouped children use the last of these identical mappings, so each differs
    // only in the child type that picks the toModel overload.
    it.toModel(breakpoints, offer, dataBinding = dataBinding)
}
