/*
 * Converts an accessibility-grouped row from the network model into a domain RowModel. The public
 * entry function first maps every child to a LayoutModel. It then hands those children and the
 * breakpoints to toRowModel. toRowModel splits each styling entry into per-property state blocks,
 * delegates to transformContainerModel, and copies that container's fields into a RowModel in
 * constructor order.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.AccessibilityGroupedRowModel
import com.raltetia.network.model.BasicStateStylingBlock

/**
 * Children are mapped before the row itself, so the row receives a finished list of child layout
 * models; offer and dataBinding reach only the child mapping, never the row's own styling.
 */
fun AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>.accessibilityGroupedLayoutChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): LayoutModel =
    toRowModel(
        breakpoints = breakpoints,
        children = mapBottomSheetChildren(breakpoints, offer, dataBinding),
    )

private fun AccessibilityGroupedRowModel<*>.toRowModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
): LayoutModel {
    // Only the own styling list is read; when styles or its elements are absent, every state-block
    // list below is null and the size falls back to 0.
    val stylingGroup = styles?.elements?.own
    val stylingGroupSize = stylingGroup?.size ?: 0
    // Each of the six lists holds one entry per styling item, in the same order, so index i in
    // every list describes the same item; default is read directly, while any other state stays
    // null when that state is missing.
    val stateBlockContainers =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.container,
                    pressed = it.pressed?.container,
                    hovered = it.hovered?.container,
                    focussed = it.focussed?.container,
                    disabled = it.disabled?.container,
                )
            }
    val stateBlockBackgrounds =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.background,
                    pressed = it.pressed?.background,
                    hovered = it.hovered?.background,
                    focussed = it.focussed?.background,
                    disabled = it.disabled?.background,
                )
            }
    val stateBlockBorders =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.border,
                    pressed = it.pressed?.border,
                    hovered = it.hovered?.border,
                    focussed = it.focussed?.border,
                    disabled = it.disabled?.border,
                )
            }
    val stateBlockDimension =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.dimension,
                    pressed = it.pressed?.dimension,
                    hovered = it.hovered?.dimension,
                    focussed = it.focussed?.dimension,
                    disabled = it.disabled?.dimension,
                )
            }
    val stateBlockFlexChild =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.flexChild,
                    pressed = it.pressed?.flexChild,
                    hovered = it.hovered?.flexChild,
                    focussed = it.focussed?.flexChild,
                    disabled = it.disabled?.flexChild,
                )
            }

    val stateBlockSpacing =
        stylingGroup
            ?.map {
                BasicStateStylingBlock(
                    default = it.default.spacing,
                    pressed = it.pressed?.spacing,
                    hovered = it.hovered?.spacing,
                    focussed = it.focussed?.spacing,
                    disabled = it.disabled?.spacing,
                )
            }
    // The size and the six lists are passed by position, so their order here must match
    // transformContainerModel's parameter order exactly or properties would land in the wrong
    // slots.
    val container =
        transformContainerModel(
            breakpoints,
            children,
            stylingGroupSize,
            stateBlockContainers,
            stateBlockBackgrounds,
            stateBlockBorders,
            stateBlockDimension,
            stateBlockFlexChild,
            stateBlockSpacing,
        )
    // Arguments are positional and must follow RowModel's constructor order; the sixth is always
    // the literal true rather than a value taken from the container.
    return RowModel(
        container.properties,
        container.breakpoints,
        container.alignments,
        container.arrangements,
        container.borderPropertiesModels,
        true,
        container.shadows,
        container.overflow,
        container.gaps,
        container.children,
    )
}

/**
 * Each child is mapped with the same breakpoints, offer and binding, and the output list keeps the
 * input order.
 */
private fun AccessibilityGroupedRowModel<AccessibilityGroupedLayoutChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> = children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }
