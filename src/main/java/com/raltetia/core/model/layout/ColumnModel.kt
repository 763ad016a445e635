/*
 * Describes a column layout node with style lists, breakpoints, a required groupDescendants flag
 * and a read-only child list. It extends LayoutModel directly and overrides only properties and
 * breakpoints.
 */
package com.raltetia.core.model.layout

/**
 * Callers may omit the border, shadow, overflow and gap lists, which default to null.
 */
data class ColumnModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val groupDescendants: Boolean,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>? = null,
    val children: List<LayoutModel>,
) : LayoutModel()
