/*
 * Container variant that adds a TransitionModel to the shared container fields; as a data class,
 * its equals and hashCode use every constructor field.
 */
package com.raltetia.core.model.layout

/**
 * shadows, overflow and gaps default to null, but borderPropertiesModels has no default, so
 * callers must pass it even when null.
 */
data class OneByOneModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    override val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    override val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    override val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    override val gaps: List<BasicStateBlockModel<Float>>? = null,
    override val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val transition: TransitionModel,
    override val children: MutableList<LayoutModel>
) : LayoutVariantContainerModel()
