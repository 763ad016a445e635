/*
 * Sealed base for container UI models that expose children, per-state general properties and
 * viewable items.
 */
package com.raltetia.core.uimodel

sealed class DistributionUiModel : UiModel() {
    abstract val children: List<UiModel>
    abstract override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
    abstract val viewableItems: List<Int>
}
