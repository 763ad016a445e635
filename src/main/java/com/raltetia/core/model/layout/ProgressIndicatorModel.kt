/*
 * Describes a progress indicator element: container styles as state-keyed block lists, a
 * data-bound indicator value, and item styles for plain, active and seen items.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.databinding.BindData

/**
 * Overrides the nullable properties and breakpoints of LayoutModel. The active and seen item
 * styles may be null, but the plain item style, start position and accessibility flag are always
 * required.
 */
data class ProgressIndicatorModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>?,
    val indicator: BindData,
    val indicatorItem: ProgressIndicatorItemStyleModel,
    val activeIndicatorItem: ProgressIndicatorItemStyleModel?,
    val seenIndicatorItem: ProgressIndicatorItemStyleModel?,
    val startPosition: Int,
    val accessibilityHidden: Boolean,
) : LayoutModel()
