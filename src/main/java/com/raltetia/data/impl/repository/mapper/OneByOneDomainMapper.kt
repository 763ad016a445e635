/*
 * Converts a network one-by-one distribution into the core OneByOneModel. The default state of
 * each own style element is split into six styling-block lists, one per aspect.
 * transformContainerModel combines those lists with the breakpoints into layout properties, which
 * are copied into the model together with the mapped transition.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.OneByOneDistributionModel

internal fun OneByOneDistributionModel.toOneByOneModel(
    breakpoints: Map<String, Int>?
): OneByOneModel {
    // trxActivityId is empty for now
    val trxActivityIds = listOf<ActivityId>()

    // UI modifiers
    val containerLength = styles?.elements?.own?.size ?: 0
    // All six lists are mapped from the same own list, so index i in each one refers to the same
    // element. When styles, elements or own is null, every list is null and containerLength is 0;
    // three own elements give six lists of three blocks each.
    val parentElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.container)
    }
    val backgroundElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.background)
    }
    val borderElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.border)
    }
    val dimensionElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.dimension)
    }
    val flexChildElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.flexChild)
    }
    val spacingElements = styles?.elements?.own?.map { element ->
        BasicStateStylingBlock(element.default.spacing)
    }
    // The own-element count is passed as breakpointLength alongside the parallel lists.
    val propertiesList = transformContainerModel(
        breakpoints = breakpoints,
        breakpointLength = containerLength,
        containers = parentElements,
        backgrounds = backgroundElements,
        borders = borderElements,
        dimensions = dimensionElements,
        flexChild = flexChildElements,
        spacing = spacingElements
    )
    // The model starts with a new empty children list.
    return OneByOneModel(
        properties = propertiesList.properties,
        alignments = propertiesList.alignments,
        breakpoints = propertiesList.breakpoints,
        arrangements = propertiesList.arrangements,
        shadows = propertiesList.shadows,
        overflow = propertiesList.overflow,
        borderPropertiesModels = propertiesList.borderPropertiesModels,
        transition = transition.toTransitionModel(),
        children = arrayListOf()
    )
}

/** The id of a transaction activity that a distribution reports (none are sent yet). */
internal typealias ActivityId = String
