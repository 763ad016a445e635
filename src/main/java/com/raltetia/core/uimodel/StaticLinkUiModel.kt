/*
 * Holds render-ready data for a static link button: state-block lists for properties, horizontal
 * arrangements and vertical alignments, its child UI models, the link source, and where it opens.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

import com.raltetia.core.ui.LinkTarget

data class StaticLinkUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val children: List<UiModel>,
    val src: String,
    val openTarget: LinkTarget,
) : UiModel(), ButtonUiModelContract
