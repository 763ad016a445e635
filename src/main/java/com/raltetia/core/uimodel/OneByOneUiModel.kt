/*
 * Holds the UI state for a distribution layout: general properties and content alignments for each
 * block state, its converted children, the viewable item list and the transition settings.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

public data class OneByOneUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment>>,
    val transitionUiModel: TransitionUiModel
) : DistributionUiModel()
