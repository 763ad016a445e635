/*
 * Describes a row layout node as immutable data, where each styling aspect is a list of
 * BasicStateBlockModel entries and nested nodes sit in children.
 */
package com.raltetia.core.model.layout

/**
 * The optional styling lists default to null, not empty. Alignments, arrangements and
 * groupDescendants must always be given.
 */
data class RowModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val groupDescendants: Boolean,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>? = null,
    val children: List<LayoutModel> = emptyList(),
) : LayoutModel()
