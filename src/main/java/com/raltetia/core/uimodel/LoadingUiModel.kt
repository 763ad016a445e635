/*
 * A loading placeholder with per-state properties. matchParentSize defaults to false.
 */
package com.raltetia.core.uimodel

internal data class LoadingUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val matchParentSize: Boolean = false,
) : UiModel()
