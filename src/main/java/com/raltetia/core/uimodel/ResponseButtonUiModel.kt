/*
 * Describes a button element whose per-state properties, arrangements, alignments and children
 * satisfy ButtonUiModelContract, plus an optional response option and the target it opens.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import com.raltetia.core.ui.LinkTarget

data class ResponseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val children: List<UiModel>,
    val responseOption: ResponseOptionUiModel?,
    val openTarget: LinkTarget
) : UiModel(), ButtonUiModelContract
