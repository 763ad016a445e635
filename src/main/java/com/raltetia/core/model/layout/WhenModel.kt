/*
 * Holds a layout node gated by predicates over its children. Properties may be omitted, and
 * children defaults to empty.
 */
package com.raltetia.core.model.layout

data class WhenModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>? = null,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val predicates: List<PredicateModel>,
    val children: List<LayoutModel> = emptyList(),
) : LayoutModel()
