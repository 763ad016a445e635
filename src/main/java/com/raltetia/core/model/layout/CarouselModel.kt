/*
 * Describes a carousel layout node through style lists, a breakpoint map and required carousel
 * settings. Fields are fixed once built, except that children is a MutableList whose contents can
 * still change.
 */
package com.raltetia.core.model.layout

/**
 * Only shadows and overflow default to null, so they may be omitted; every other argument must be
 * passed.
 */
data class CarouselModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    override val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    override val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    override val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    override val gaps: List<BasicStateBlockModel<Float>>?,
    override val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val settings: CarouselSettingsModel,
    override val children: MutableList<LayoutModel>,
) : LayoutVariantContainerModel()
