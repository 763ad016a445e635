/*
 * Immutable text model holding per-state property blocks, text styling blocks and bound text,
 * which defaults to Undefined.
 */
package com.raltetia.core.uimodel

public data class BasicTextUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val text: BindDataUiModel = BindDataUiModel.Undefined,
) : UiModel(), TextUiModelContract
