/*
 * Holds the carousel state for Compose rendering as a DistributionUiModel: per-state properties,
 * children, viewableItems integers, vertical content alignments, peek-through sizes and optional
 * per-state gaps.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

data class CarouselUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val peekThroughSize: List<PeekThroughSizeUiModel>,
    val gaps: List<BasicStateBlockUiModel<Dp>>?
) : DistributionUiModel()
