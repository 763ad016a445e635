/*
 * Builds a GroupedModel from a distribution's "own" element styles. Each entry's default style is
 * split into one list per styling aspect. The lists, with the breakpoints, go through
 * transformContainerModel. Its container results are copied into the model together with the
 * mapped settings and an empty children list.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.GroupedSettingsModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.GroupedDistributionModel
import com.raltetia.network.model.GroupedSettings

fun GroupedDistributionModel.toGroupedModel(breakpoints: Map<String, Int>?): GroupedModel {
    // Number of own entries, or 0 when styles, elements or own is missing; in that case every list
    // below is null.
    val sizeOrder = styles?.elements?.own?.size ?: 0
    // Only each entry's default state is read, and the six lists keep the same order and length as
    // own.
    val ownContainer = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.container) }
    val ownBackground = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.background) }
    val ownBorder = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.border) }
    val ownDimension = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.dimension) }
    val ownFlexChild = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.flexChild) }
    val ownSpacing = styles?.elements?.own?.map { BasicStateStylingBlock(default = it.default.spacing) }
    val containerOwnModel = transformContainerModel(
        breakpoints,
        emptyList(),
        sizeOrder,
        ownContainer,
        ownBackground,
        ownBorder,
        ownDimension,
        ownFlexChild,
        ownSpacing
    )

    return GroupedModel(
        containerOwnModel.properties,
        containerOwnModel.breakpoints,
        containerOwnModel.alignments,
        containerOwnModel.arrangements,
        containerOwnModel.shadows,
        containerOwnModel.overflow,
        containerOwnModel.gaps,
        containerOwnModel.borderPropertiesModels,
        settings.toGroupedSettingsModel(),
        children = mutableListOf()
    )
}

fun GroupedSettings.toGroupedSettingsModel(): GroupedSettingsModel {
    // Each viewable item is masked with and 0xFF to its low 8 bits, so -1 becomes 255 and 300
    // becomes 44.
    return GroupedSettingsModel(
        viewableItems = viewableItems.map { it.toInt() and 0xFF },
        transition = transition.toTransitionModel()
    )
}
