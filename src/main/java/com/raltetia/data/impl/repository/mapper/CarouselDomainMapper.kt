/*
 * Converts a carousel distribution from the network layer into a domain CarouselModel. The default
 * state of each breakpoint's own styles is split into six style lists and passed to
 * transformContainerModel. Its layout results are then copied field by field into the model.
 * Carousel settings are converted separately, including each peek-through size variant.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.CarouselSettingsModel
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.PeekThroughSizeModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CarouselDistributionModel
import com.raltetia.network.model.CarouselSettings
import com.raltetia.network.model.PeekThroughSize

internal fun CarouselDistributionModel.toCarouselModel(
    breakpoints: Map<String, Int>?
): CarouselModel {
    // Only the default state of each own style is read, so pressed, hovered, focussed and disabled
    // styling never reach the model. If styles, elements or own is null, breakpointLength is 0 and
    // every style list passed is null. No children are passed in.
    val layoutContainerModel: LayoutContainerModel = transformContainerModel(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = this.styles?.elements?.own?.size ?: 0,
        containers = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.container)
        },
        backgrounds = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.background)
        },
        borders = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.border)
        },
        dimensions = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.dimension)
        },
        flexChild = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.flexChild)
        },
        spacing = this.styles?.elements?.own?.map { ownStyles ->
            BasicStateStylingBlock(ownStyles.default.spacing)
        }
    )

    // children starts as a new empty mutable list rather than anything derived from the source
    // distribution.
    return CarouselModel(
        properties = layoutContainerModel.properties,
        breakpoints = layoutContainerModel.breakpoints,
        alignments = layoutContainerModel.alignments,
        arrangements = layoutContainerModel.arrangements,
        shadows = layoutContainerModel.shadows,
        overflow = layoutContainerModel.overflow,
        gaps = layoutContainerModel.gaps,
        borderPropertiesModels = layoutContainerModel.borderPropertiesModels,
        settings = settings.toCarouselSettingsModel(),
        children = mutableListOf<LayoutModel>()
    )
}

/**
 * Both lists are converted element by element, so their order and count are kept. For example,
 * three viewableItems entries yield three Int values.
 */
internal fun CarouselSettings.toCarouselSettingsModel(): CarouselSettingsModel {
    return CarouselSettingsModel(
        viewableItems = viewableItems.map { it.toInt() },
        peekThroughSize = peekThroughSize.map { it.toPeekThroughSizeModel() }
    )
}

/**
 * The when has no else branch and is used as an expression. Any new PeekThroughSize subtype
 * therefore needs a branch here, and each variant keeps its value unchanged.
 */
internal fun PeekThroughSize.toPeekThroughSizeModel(): PeekThroughSizeModel =
    when (this) {
        is PeekThroughSize.Fixed -> PeekThroughSizeModel.Fixed(value = this.value)
        is PeekThroughSize.Percentage -> PeekThroughSizeModel.Percentage(value = this.value)
    }
