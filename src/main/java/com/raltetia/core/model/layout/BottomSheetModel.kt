/*
 * Describes a bottom sheet as one node of the LayoutModel tree, styled through lists of
 * BasicStateBlockModel entries.
 */
package com.raltetia.core.model.layout

/**
 * Properties and breakpoints override members of LayoutModel. Only shadows and overflow default to
 * null, so gaps, settings, borders and wrapper must be passed even when null. Children is never
 * null but may be empty.
 */
data class BottomSheetModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>?,
    val settings: BottomSheetSettings?,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val bottomSheetWrapper: BottomSheetWrapper?,
    val children: List<LayoutModel>,
) : LayoutModel()
