/*
 * Immutable layout node that holds child layout models plus per-state styling lists, each entry a
 * BasicStateBlockModel, and an optional OverlayWrapper carrying its own separate styling.
 */
package com.raltetia.core.model.layout

/**
 * Since it is itself a LayoutModel holding LayoutModel children, it can nest inside other layouts;
 * shadows and overflow default to null when omitted.
 */
data class OverlayModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>?>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>?>? = null,
    val overflow: List<BasicStateBlockModel<ContainerOverflowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float?>>?,
    val settings: OverlaySettings?,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val overlayWrapper: OverlayWrapper?,
    val children: List<LayoutModel>,
) : LayoutModel()
