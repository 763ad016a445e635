/*
 * Models the button variants of a layout tree as one sealed hierarchy under LayoutModel. Every
 * variant passes the same eight styling and content fields straight to the base constructor, so
 * code that reads alignments, gaps or children needs no cast. Only the extra action data differs
 * between variants. Because the hierarchy is sealed, a when over ButtonModel can cover all four
 * variants without an else branch.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.ResponseOption

/**
 * Each styling list is keyed by state through BasicStateBlockModel. Alignments and arrangements
 * are required, while the other style lists may be null. Children holds nested layout nodes, so a
 * button can contain any layout content.
 */
sealed class ButtonModel(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val alignments: List<BasicStateBlockModel<FlexPositionModel>>,
    val arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
    val gaps: List<BasicStateBlockModel<Float>>? = null,
    val children: List<LayoutModel>
) : LayoutModel() {

    /**
     * Both extra fields are optional and default to null, so a Response can be built without
     * either. Unlike the base class, gaps has no default here, so callers must pass it, even if
     * only as null.
     */
    class Response(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        alignments: List<BasicStateBlockModel<FlexPositionModel>>,
        arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
        shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
        gaps: List<BasicStateBlockModel<Float>>?,
        children: List<LayoutModel>,
        val responseOption: ResponseOption? = null,
        val openTarget: LinkOpenTarget? = null
    ) : ButtonModel(properties, breakpoints, alignments, arrangements, borderPropertiesModels, shadows, gaps, children)

    /**
     * Unlike in Response, src and openTarget are both required and non-null here.
     */
    class StaticLink(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        alignments: List<BasicStateBlockModel<FlexPositionModel>>,
        arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
        shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
        gaps: List<BasicStateBlockModel<Float>>?,
        children: List<LayoutModel>,
        val src: String,
        val openTarget: LinkOpenTarget
    ) : ButtonModel(properties, breakpoints, alignments, arrangements, borderPropertiesModels, shadows, gaps, children)

    /**
     * Adds nothing to the shared fields, so only its type sets it apart from the other variants.
     */
    class Close(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        alignments: List<BasicStateBlockModel<FlexPositionModel>>,
        arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
        shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
        gaps: List<BasicStateBlockModel<Float>>?,
        children: List<LayoutModel>
    ) : ButtonModel(properties, breakpoints, alignments, arrangements, borderPropertiesModels, shadows, gaps, children)

    /**
     * Adds one required field, direction, as a ProgressionDirectionModel.
     */
    class ProgressControl(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        alignments: List<BasicStateBlockModel<FlexPositionModel>>,
        arrangements: List<BasicStateBlockModel<FlexPositionModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
        shadows: List<BasicStateBlockModel<ContainerShadowModel>>? = null,
        gaps: List<BasicStateBlockModel<Float>>?,
        children: List<LayoutModel>,
        val direction: ProgressionDirectionModel
    ) : ButtonModel(properties, breakpoints, alignments, arrangements, borderPropertiesModels, shadows, gaps, children)
}
