/*
 * Sealed root of layout nodes; every subclass supplies breakpoints and state-based properties.
 */
package com.raltetia.core.model.layout

sealed class LayoutModel {
    abstract val breakpoints: Map<BreakPointModel, Int>?
    abstract val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?
}
