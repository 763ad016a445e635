/*
 * Maps a network progress control into ButtonModel.ProgressControl. The children are mapped first,
 * each one through toModel, which chooses a mapping by the child's kind. The control's own
 * per-breakpoint styles are then split into one list per category: container, background, border,
 * dimension, flex child and spacing. These lists go to transformContainerModel together with the
 * mapped children. Its layout fields are copied into the result along with the mapped direction.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.ProgressionDirectionModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressControlChildren
import com.raltetia.network.model.ProgressControlModel
import com.raltetia.network.model.ProgressionDirection

/**
 * breakpoints and offer may be null. They are passed, together with dataBinding, to the child
 * mappings.
 */
internal fun ProgressControlModel<ProgressControlChildren>.toProgressControlModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): ButtonModel.ProgressControl {
    val children = mapProgressControlChildren(
        breakpoints = breakpoints,
        offer = offer,
        dataBinding = dataBinding,
    )
    // states counts the own style blocks, one per breakpoint. When styles, elements or own is
    // null, it is 0 and every style list below is null rather than empty.
    val states = styles?.elements?.own?.size ?: 0
    // For each breakpoint, the container of the required default state is read directly, and the
    // optional states stay null when missing. The lists that follow repeat this pattern for the
    // other style categories.
    val container = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.container,
            pressed = styleBlock.pressed?.container,
            hovered = styleBlock.hovered?.container,
            focussed = styleBlock.focussed?.container,
            disabled = styleBlock.disabled?.container,
        )
    }
    val backgrounds = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.background,
            pressed = styleBlock.pressed?.background,
            hovered = styleBlock.hovered?.background,
            focussed = styleBlock.focussed?.background,
            disabled = styleBlock.disabled?.background,
        )
    }
    val borders = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.border,
            pressed = styleBlock.pressed?.border,
            hovered = styleBlock.hovered?.border,
            focussed = styleBlock.focussed?.border,
            disabled = styleBlock.disabled?.border,
        )
    }
    val dimensions = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.dimension,
            pressed = styleBlock.pressed?.dimension,
            hovered = styleBlock.hovered?.dimension,
            focussed = styleBlock.focussed?.dimension,
            disabled = styleBlock.disabled?.dimension,
        )
    }

    val flexChildren = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.flexChild,
            pressed = styleBlock.pressed?.flexChild,
            hovered = styleBlock.hovered?.flexChild,
            focussed = styleBlock.focussed?.flexChild,
            disabled = styleBlock.disabled?.flexChild,
        )
    }

    val spacings = styles?.elements?.own?.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.spacing,
            pressed = styleBlock.pressed?.spacing,
            hovered = styleBlock.hovered?.spacing,
            focussed = styleBlock.focussed?.spacing,
            disabled = styleBlock.disabled?.spacing,
        )
    }

    // The same children list is given here and also to the result, so the container model and the
    // button hold the same mapped children.
    val model =
        transformContainerModel(
            breakpoints = breakpoints,
            children = children,
            breakpointLength = states,
            containers = container,
            backgrounds = backgrounds,
            borders = borders,
            dimensions = dimensions,
            flexChild = flexChildren,
            spacing = spacings,
        )
    // direction comes from the receiver's own direction field, not from the per-breakpoint styles.
    return ButtonModel.ProgressControl(
        properties = model.properties,
        breakpoints = model.breakpoints,
        alignments = model.alignments,
        arrangements = model.arrangements,
        borderPropertiesModels = model.borderPropertiesModels,
        shadows = model.shadows,
        gaps = model.gaps,
        children = children,
        direction = getProgressControlDirection(direction),
    )
}

/**
 * Keeps the children in their original order. contextKey is left at its default of null for these
 * top-level children.
 */
private fun ProgressControlModel<ProgressControlChildren>.mapProgressControlChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> {
    return children.map { child ->
        child.toModel(breakpoints, offer, dataBinding = dataBinding)
    }
}

/**
 * The when has no else branch, so it must cover every child kind. Only BasicText receives
 * contextKey, and StaticImage receives neither offer nor dataBinding.
 */
internal fun ProgressControlChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding,
): LayoutModel {
    return when (this) {
        is ProgressControlChildren.BasicText -> toBasicTextModel(
            node = node,
            breakpoints = breakpoints,
            offer = offer,
            contextKey = contextKey,
            dataBinding = dataBinding,
        )
        is ProgressControlChildren.Column -> node.progressControlChildrenToColumnModel(breakpoints, offer, dataBinding)
        is ProgressControlChildren.Row -> node.progressControlChildrenToRowModel(breakpoints, offer, dataBinding)
        is ProgressControlChildren.StaticImage -> toImageModel(node, breakpoints)
        is ProgressControlChildren.When -> node.progressControlChildrenToWhenModel(breakpoints, offer, dataBinding)
    }
}

/**
 * Maps each network direction to the domain direction of the same name. Because the when is
 * exhaustive, a new network value must be handled here before the code compiles.
 */
private fun getProgressControlDirection(progressControlDirection: ProgressionDirection): ProgressionDirectionModel {
    return when (progressControlDirection) {
        ProgressionDirection.Forward -> ProgressionDirectionModel.Forward
        ProgressionDirection.Backward -> ProgressionDirectionModel.Backward
    }
}
