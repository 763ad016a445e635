/*
 * Holds a close button's UI state: optional per-state general properties, per-state horizontal
 * arrangements and vertical alignments, and child models. It satisfies both UiModel and
 * ButtonUiModelContract.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

data class CloseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val children: List<UiModel>
) : UiModel(), ButtonUiModelContract
