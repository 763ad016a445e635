/*
 * Models a text layout node as a closed hierarchy of two variants, plain and rich, which share
 * styling, breakpoints and bound text content.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.databinding.BindData

/**
 * The private constructor of this sealed class limits subclasses to Basic and Rich, so a when over
 * TextModel can cover both exhaustively. These are not data classes, so equality is by reference.
 */
sealed class TextModel private constructor(
    override val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    val style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
    val linkBehavior: LinkOpenTarget?,
    val text: BindData,
) : LayoutModel() {
    /**
     * Basic always passes null for linkBehavior, so only Rich instances can carry a link target.
     */
    class Basic(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        text: BindData,
    ) : TextModel(
        properties = properties,
        breakpoints = breakpoints,
        style = style,
        linkBehavior = null,
        text = text,
    )

    /**
     * Rich alone holds linkStyle, a separate list of state-styled text properties.
     */
    class Rich(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        linkBehavior: LinkOpenTarget?,
        val linkStyle: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        text: BindData,
    ) : TextModel(
        properties = properties,
        breakpoints = breakpoints,
        style = style,
        linkBehavior = linkBehavior,
        text = text,
    )
}
