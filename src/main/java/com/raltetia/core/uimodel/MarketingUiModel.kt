package com.raltetia.core.uimodel

/**
 * Represents the UI model for the Marketing component.
 */
internal data class MarketingUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
) : UiModel()
