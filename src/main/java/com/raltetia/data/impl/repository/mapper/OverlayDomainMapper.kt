/*
 * Converts a network overlay description into the layout domain's overlay model. The public entry
 * point first maps every child node through toModel, which dispatches on the child's kind to the
 * matching node mapper, and then hands the finished children to toOverlayModel. toOverlayModel
 * splits the overlay's own style blocks into per-property lists for transformContainerModel and
 * builds the wrapper styles separately. Child mapping always finishes before the container is
 * built, because the container mapping takes the mapped children as input.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OverlaySettings
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.OverlayChildren
import com.raltetia.network.model.OverlayModel
import com.raltetia.network.model.OverlayWrapperStyles

/**
 * Children are mapped before the container, so the list passed to toOverlayModel is already in
 * domain form. The breakpoints map is shared by the children and the container.
 */
fun OverlayModel<OverlayChildren>.outerLayoutChildrenToOverlayModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel = toOverlayModel(breakpoints, mapOverlayChildren(breakpoints, offer, dataBinding))

private fun OverlayModel<OverlayChildren>.mapOverlayChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    // No contextKey is passed here, so the top-level text children get the null default.
    return children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }
}

/**
 * Used by the overlay entry point and open to other mappers. Only the two text branches use
 * contextKey. Several branches use breakpoints alone and ignore offer and dataBinding.
 */
fun OverlayChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // The when is an expression with no else branch, so the compiler requires it to cover every
    // OverlayChildren subtype. Adding a subtype fails to compile until a branch is added here.
    // CloseButton and StaticLink share the same button mapper.
    return when (this) {
        is OverlayChildren.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is OverlayChildren.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is OverlayChildren.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OverlayChildren.Column -> node.overlayChildrenToColumnModel(breakpoints, offer, dataBinding)
        is OverlayChildren.Row -> node.overlayChildrenToRowModel(breakpoints, offer, dataBinding)
        is OverlayChildren.StaticImage -> node.toImageModel(breakpoints)
        is OverlayChildren.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OverlayChildren.ProgressIndicator -> node.toProgressIndicatorModel(breakpoints, offer, dataBinding)
        is OverlayChildren.OneByOneDistribution -> node.toOneByOneModel(breakpoints)
        is OverlayChildren.When -> node.overlayChildrenToWhenModel(breakpoints, offer, dataBinding)
        is OverlayChildren.CarouselDistribution -> node.toCarouselModel(breakpoints)
        is OverlayChildren.GroupedDistribution -> node.toGroupedModel(breakpoints)
        is OverlayChildren.ProgressControl -> node.toProgressControlModel(breakpoints, offer, dataBinding)
        is OverlayChildren.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(breakpoints, offer, dataBinding)
        is OverlayChildren.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(breakpoints, offer, dataBinding)
    }
}

// Splits each own style block into per-property state blocks for the shared container mapping,
// then builds the overlay model with its wrapper styles and settings.
private fun OverlayModel<*>.toOverlayModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>
): LayoutModel {
    // Every list below is built from the same own list in the same order, so index i in each list
    // describes the same breakpoint block. If styles, elements or own is null, breakpointLength is
    // 0 and all six lists are null. For example, three own blocks give breakpointLength 3 and
    // three entries in each list. default is read without a null check, while any missing state
    // leaves that slot null.
    val containerModel = transformContainerModel(
        breakpoints,
        children,
        breakpointLength = this.styles?.elements?.own?.size ?: 0,
        containers = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.container,
                pressed = ownStyleBlock.pressed?.container,
                hovered = ownStyleBlock.hovered?.container,
                focussed = ownStyleBlock.focussed?.container,
                disabled = ownStyleBlock.disabled?.container,
            )
        },
        backgrounds = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.background,
                pressed = ownStyleBlock.pressed?.background,
                hovered = ownStyleBlock.hovered?.background,
                focussed = ownStyleBlock.focussed?.background,
                disabled = ownStyleBlock.disabled?.background,
            )
        },
        borders = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.border,
                pressed = ownStyleBlock.pressed?.border,
                hovered = ownStyleBlock.hovered?.border,
                focussed = ownStyleBlock.focussed?.border,
                disabled = ownStyleBlock.disabled?.border,
            )
        },
        dimensions = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.dimension,
                pressed = ownStyleBlock.pressed?.dimension,
                hovered = ownStyleBlock.hovered?.dimension,
                focussed = ownStyleBlock.focussed?.dimension,
                disabled = ownStyleBlock.disabled?.dimension,
            )
        },
        flexChild = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.flexChild,
                pressed = ownStyleBlock.pressed?.flexChild,
                hovered = ownStyleBlock.hovered?.flexChild,
                focussed = ownStyleBlock.focussed?.flexChild,
                disabled = ownStyleBlock.disabled?.flexChild,
            )
        },
        spacing = this.styles?.elements?.own?.map { ownStyleBlock ->
            BasicStateStylingBlock(
                default = ownStyleBlock.default.spacing,
                pressed = ownStyleBlock.pressed?.spacing,
                hovered = ownStyleBlock.hovered?.spacing,
                focussed = ownStyleBlock.focussed?.spacing,
                disabled = ownStyleBlock.disabled?.spacing,
            )
        },
    )
    // Unlike the own lists, each state here always gets an OverlayWrapperStyles object. When that
    // state's block is absent, both of its fields are null. A missing wrapper list leaves
    // wrapperModel null.
    val wrapperModel = this.styles?.elements?.wrapper?.map { wrapperStyleBlock ->
        BasicStateStylingBlock(
            default = OverlayWrapperStyles(
                container = wrapperStyleBlock.default.container,
                background = wrapperStyleBlock.default.background
            ),
            pressed = OverlayWrapperStyles(
                container = wrapperStyleBlock.pressed?.container,
                background = wrapperStyleBlock.pressed?.background
            ),
            hovered = OverlayWrapperStyles(
                container = wrapperStyleBlock.hovered?.container,
                background = wrapperStyleBlock.hovered?.background
            ),
            focussed = OverlayWrapperStyles(
                container = wrapperStyleBlock.focussed?.container,
                background = wrapperStyleBlock.focussed?.background
            ),
            disabled = OverlayWrapperStyles(
                container = wrapperStyleBlock.disabled?.container,
                background = wrapperStyleBlock.disabled?.background
            )
        )
    }
    // The fully qualified name is needed because the imported OverlayModel is the network type
    // with the same simple name. Only allowBackdropToClose is carried into the settings.
    // overlayWrapper stays null when no wrapper styles exist.
    return com.raltetia.core.model.layout.OverlayModel(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        alignments = containerModel.alignments,
        arrangements = containerModel.arrangements,
        shadows = containerModel.shadows,
        overflow = containerModel.overflow,
        gaps = containerModel.gaps,
        settings = OverlaySettings(
            allowBackdropToClose = this.settings.allowBackdropToClose
        ),
        borderPropertiesModels = containerModel.borderPropertiesModels,
        overlayWrapper = wrapperModel?.let { toOverlayWrapperModel(it) },
        children = containerModel.children
    )
}
