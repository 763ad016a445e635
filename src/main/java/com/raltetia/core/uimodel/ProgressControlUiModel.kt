/*
 * Holds the render-ready state of a progress control: per-state styling, layout blocks, a
 * progression direction and its child UI models.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Its overridden members satisfy ButtonUiModelContract.
 */
data class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val direction: ProgressionDirectionUiModel,
    override val children: List<UiModel>
) : UiModel(), ButtonUiModelContract
