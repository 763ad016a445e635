package com.raltetia.core.uimodel

/**
 * Sealed, so every subtype lives in this package and module. properties may be null.
 */
sealed class UiModel {
    abstract val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
}
