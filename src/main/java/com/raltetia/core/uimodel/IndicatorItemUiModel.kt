/*
 * Holds an indicator item's text together with its per-state general properties and content
 * alignments.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

data class IndicatorItemUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment>>,
    val basicTextUiModel: BasicTextUiModel,
) : UiModel()
