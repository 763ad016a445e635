package com.raltetia.core.uimodel

/**
 * Children keep their given order; properties may be null.
 */
data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val children: List<UiModel>
) : UiModel()
