/*
 * Converts a list of per-breakpoint state styling blocks for an overlay wrapper into the domain
 * OverlayWrapper. The container and background parts of each state are split into separate lists
 * and passed to transformContainerModel, which supplies the layout fields, while the background
 * states are built through toBackgroundStateModel.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.OverlayWrapper
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.OverlayWrapperStyles

@Suppress("CyclomaticComplexMethod")
fun toOverlayWrapperModel(properties: List<BasicStateStylingBlock<OverlayWrapperStyles>>): OverlayWrapper {
    // Each entry in properties is one breakpoint. The default state is required, so its container
    // is read directly. The pressed, hovered, focussed and disabled states are optional and stay
    // null when absent.
    val container = properties.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.container,
            pressed = styleBlock.pressed?.container,
            hovered = styleBlock.hovered?.container,
            focussed = styleBlock.focussed?.container,
            disabled = styleBlock.disabled?.container,
        )
    }
    val background = properties.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.background,
            pressed = styleBlock.pressed?.background,
            hovered = styleBlock.hovered?.background,
            focussed = styleBlock.focussed?.background,
            disabled = styleBlock.disabled?.background,
        )
    }

    // breakpointLength is the number of breakpoint entries, so an empty properties list gives 0.
    // Only alignments, arrangements, shadows and overflow are read from this result.
    val containerModel = transformContainerModel(
        containers = container,
        backgrounds = background,
        breakpointLength = properties.size,
    )

    val backgroundStatesBlocks = properties.map { styleBlock ->
        BasicStateStylingBlock(
            default = styleBlock.default.background,
            pressed = styleBlock.pressed?.background,
            hovered = styleBlock.hovered?.background,
            focussed = styleBlock.focussed?.background,
            disabled = styleBlock.disabled?.background,
        )
    }

    // The background placed in the result is built here, not taken from containerModel.
    val backgroundStatesModel = backgroundStatesBlocks.toBackgroundStateModel()

    return OverlayWrapper(
        background = backgroundStatesModel,
        alignments = containerModel.alignments,
        arrangements = containerModel.arrangements,
        shadows = containerModel.shadows,
        overflow = containerModel.overflow,
    )
}
