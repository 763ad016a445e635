/*
 * Holds rich text with separate per-state styling for the text and for its links, one link target,
 * and bound text that defaults to Undefined.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.ui.LinkTarget

data class RichTextUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkStyling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkTarget: LinkTarget,
    val text: BindDataUiModel = BindDataUiModel.Undefined,
) : UiModel(), TextUiModelContract
