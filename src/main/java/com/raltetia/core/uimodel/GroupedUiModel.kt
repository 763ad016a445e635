/*
 * Distribution UI model that holds children with per-state properties, per-state content
 * alignments, viewable items and a transition.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

data class GroupedUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment?>>,
    override val viewableItems: List<Int>,
    val transitionUiModel: TransitionUiModel
) : DistributionUiModel()
