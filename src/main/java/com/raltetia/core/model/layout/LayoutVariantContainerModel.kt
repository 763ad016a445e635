/*
 * Sealed base for LayoutModel nodes that hold children, declaring the container styling each
 * variant must provide; its subclasses must sit in this package and module.
 */
package com.raltetia.core.model.layout

sealed class LayoutVariantContainerModel : LayoutModel() {
    abstract val alignments: List<BasicStateBlockModel<FlexPositionModel>>
    abstract val arrangements: List<BasicStateBlockModel<FlexPositionModel>>
    abstract val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?
    abstract override val breakpoints: Map<BreakPointModel, Int>?
    abstract val children: MutableList<LayoutModel>
    abstract val gaps: List<BasicStateBlockModel<Float>>?
    abstract val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>?
    abstract override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?
    abstract val shadows: List<BasicStateBlockModel<ContainerShadowModel>>?
}
