/*
 * Describes a grouped layout container whose styling values each come as lists of
 * BasicStateBlockModel, extending LayoutVariantContainerModel with its own GroupedSettingsModel.
 */
package com.raltetia.core.model.layout

data class GroupedModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    override val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    override val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    override val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    override val gaps: List<BasicStateBlockModel<Float>>?,
    override val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val settings: GroupedSettingsModel,
    override val children: MutableList<LayoutModel>
) : LayoutVariantContainerModel()
