/*
 * Holds container styling per state block plus child layouts, mirroring
 * LayoutVariantContainerModel's fields but outside the LayoutModel hierarchy.
 */
package com.raltetia.core.model.layout

/**
 * Only alignments and arrangements lack defaults; children defaults to an empty read-only list.
 */
class LayoutContainerModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>? = null,
    val breakpoints: Map<BreakPointModel, Int>? = null,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>? = null,
    val children: List<LayoutModel> = listOf()
)
