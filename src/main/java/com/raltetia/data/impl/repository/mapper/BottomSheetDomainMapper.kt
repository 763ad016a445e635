/*
 * Turns a network bottom sheet description into a core layout model. The entry point first
 * converts every child node through a per-variant dispatch, then derives the sheet's container
 * styling from its own per-breakpoint style list. Last, it assembles the core bottom sheet from
 * that styling, the close-on-backdrop setting, the optional wrapper styles and the children
 * reordered by their order property. The children are mapped before any styling work, because the
 * finished list is passed into the container step as an argument.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BottomSheetSettings
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetChildren
import com.raltetia.network.model.BottomSheetModel
import com.raltetia.network.model.BottomSheetWrapperStyles

internal fun BottomSheetModel<BottomSheetChildren>.outerLayoutChildrenToBottomSheetModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): LayoutModel {
    // Kotlin evaluates arguments first, so every child is converted before toBottomSheetModel
    // runs; a failure in any child's mapping stops the whole sheet from being built.
    return toBottomSheetModel(breakpoints, mapBottomSheetChildren(breakpoints, offer, dataBinding))
}

/**
 * Only the two text variants receive contextKey, which is null unless a caller passes one. Static
 * images and the one-by-one, carousel and grouped distributions receive only breakpoints. This
 * when is used as a value and has no else branch, so it must cover every BottomSheetChildren
 * variant, and a new variant will not compile until it gets a branch here.
 */
internal fun BottomSheetChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    return when (this) {
        is BottomSheetChildren.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is BottomSheetChildren.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is BottomSheetChildren.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.Column -> node.bottomSheetChildrenToColumnModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.Row -> node.bottomSheetChildrenToRowModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.StaticImage -> node.toImageModel(breakpoints)
        is BottomSheetChildren.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.ProgressIndicator -> node.toProgressIndicatorModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.OneByOneDistribution -> node.toOneByOneModel(breakpoints)
        is BottomSheetChildren.When -> node.bottomSheetChildrenToWhenModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.CarouselDistribution -> node.toCarouselModel(breakpoints)
        is BottomSheetChildren.GroupedDistribution -> node.toGroupedModel(breakpoints)
        is BottomSheetChildren.ProgressControl -> node.toProgressControlModel(breakpoints, offer, dataBinding)
        is BottomSheetChildren.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
        is BottomSheetChildren.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}

/**
 * Each of the six style lists is built from the same styles.elements.own list, one entry per
 * breakpoint, and each picks out a single property from every state. For example, three entries in
 * own give three container blocks, three background blocks and so on, with breakpointLength 3.
 * When styles, elements or own is null, every list is null and breakpointLength is 0. The default
 * state is read directly, while the other states stay null when absent.
 */
private fun BottomSheetModel<*>.toBottomSheetModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>
): LayoutModel {
    return transformContainerModel(
        breakpoints = breakpoints,
        children = children,
        breakpointLength = this.styles?.elements?.own?.size ?: 0,
        containers = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.container,
                pressed = styles.pressed?.container,
                hovered = styles.hovered?.container,
                focussed = styles.focussed?.container,
                disabled = styles.disabled?.container
            )
        },
        backgrounds = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.background,
                pressed = styles.pressed?.background,
                hovered = styles.hovered?.background,
                focussed = styles.focussed?.background,
                disabled = styles.disabled?.background
            )
        },
        borders = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.border,
                pressed = styles.pressed?.border,
                hovered = styles.hovered?.border,
                focussed = styles.focussed?.border,
                disabled = styles.disabled?.border
            )
        },
        dimensions = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.dimension,
                pressed = styles.pressed?.dimension,
                hovered = styles.hovered?.dimension,
                focussed = styles.focussed?.dimension,
                disabled = styles.disabled?.dimension
            )
        },
        flexChild = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.flexChild,
                pressed = styles.pressed?.flexChild,
                hovered = styles.hovered?.flexChild,
                focussed = styles.focussed?.flexChild,
                disabled = styles.disabled?.flexChild
            )
        },
        spacing = this.styles?.elements?.own?.map { styles ->
            BasicStateStylingBlock(
                default = styles.default.spacing,
                pressed = styles.pressed?.spacing,
                hovered = styles.hovered?.spacing,
                focussed = styles.focussed?.spacing,
                disabled = styles.disabled?.spacing
            )
        }
    ).run {
        // The core type is written with its full package because the network BottomSheetModel is
        // imported under the same simple name. Inside run, plain names and this refer to the
        // transform result, while this@toBottomSheetModel is the network receiver. So breakpoints
        // comes from the result, not from the parameter.
        com.raltetia.core.model.layout.BottomSheetModel(
            properties = properties,
            breakpoints = this.breakpoints,
            settings = BottomSheetSettings(this@toBottomSheetModel.settings.allowBackdropToClose),
            alignments = alignments,
            arrangements = arrangements,
            borderPropertiesModels = borderPropertiesModels,
            overflow = overflow,
            shadows = shadows,
            gaps = gaps,
            bottomSheetWrapper = this@toBottomSheetModel.styles?.elements?.wrapper?.map { styles ->
                BasicStateStylingBlock(
                    default = BottomSheetWrapperStyles(container = styles.default.container, background = styles.default.background), // ktlint-disable max-line-length
                    pressed = BottomSheetWrapperStyles(
                        container = styles.pressed?.container,
                        background = styles.pressed?.background
                    ),
                    hovered = BottomSheetWrapperStyles(
                        container = styles.hovered?.container,
                        background = styles.hovered?.background
                    ),
                    focussed = BottomSheetWrapperStyles(
                        container = styles.focussed?.container,
                        background = styles.focussed?.background
                    ),
                    disabled = BottomSheetWrapperStyles(
                        container = styles.disabled?.container,
                        background = styles.disabled?.background
                    )
                )
            }?.let { toBottomSheetWrapperModel(it) },
            children = children.sortedBy { it.properties?.firstOrNull()?.default?.childPropertiesModel?.order ?: 0 }
        )
    }
}

/**
 * Keeps the network child order, which the later sort only changes where order values differ.
 * contextKey is left out, so every child gets null.
 */
private fun BottomSheetModel<BottomSheetChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding
): List<LayoutModel> {
    return this.children.map { child ->
        child.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    }
}
