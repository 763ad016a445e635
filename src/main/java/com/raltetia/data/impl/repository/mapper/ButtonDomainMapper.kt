/*
 * Converts the network descriptions of three clickable elements into the core ButtonModel
 * variants: creative response buttons, close buttons and static links. Each toButtonModel runs the
 * same steps. It splits every own style entry into six per-property lists of
 * BasicStateStylingBlock, passes them to transformContainerModel, and copies the resulting
 * container fields into the variant. Children are converted through per-variant toModel
 * dispatchers and then ordered by their layout order. Only the response button binds a
 * ResponseOption and passes its responseKey down to its children as their context key.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonChildren
import com.raltetia.network.model.CloseButtonModel
import com.raltetia.network.model.CreativeResponseChildren
import com.raltetia.network.model.CreativeResponseModel
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.StaticLinkChildren
import com.raltetia.network.model.StaticLinkModel

/**
 * The own style list is walked once per property group, so entry i of the container, background,
 * border, dimension, flexChild and spacing lists all come from the same own entry. The default
 * state is read without a null check, while pressed, hovered, focussed and disabled may each be
 * null. With no styles, the count is 0 and every list is null.
 */
fun CreativeResponseModel<CreativeResponseChildren>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
) = transformContainerModel(
    breakpoints,
    emptyList(),
    this.styles?.elements?.own?.size?: 0,
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.container, it.pressed?.container, it.hovered?.container, it.focussed?.container, it.disabled?.container) },
    this.styles?.elements?.own?.map{ BasicStateStylingBlock(it.default.background, it.pressed?.background, it.hovered?.background, it.focussed?.background, it.disabled?.background)},
    this.styles?.elements?.own?.map{ BasicStateStylingBlock(it.default.border, it.pressed?.border, it.hovered?.border, it.focussed?.border, it.disabled?.border)},
    this.styles?.elements?.own?.map{ BasicStateStylingBlock(it.default.dimension, it.pressed?.dimension, it.hovered?.dimension, it.focussed?.dimension, it.disabled?.dimension)},
    this.styles?.elements?.own?.map{ BasicStateStylingBlock(it.default.flexChild, it.pressed?.flexChild, it.hovered?.flexChild, it.focussed?.flexChild, it.disabled?.flexChild)},
    this.styles?.elements?.own?.map{ BasicStateStylingBlock(it.default.spacing, it.pressed?.spacing, it.hovered?.spacing, it.focussed?.spacing, it.disabled?.spacing)},
).let {
    // Children are sorted by the order in the default child properties of their first properties
    // entry, and a missing value counts as 0. Because sortedBy is stable, ties keep their source
    // order. For example, orders 2, none and 1 come out as none, 1, 2. Each child gets responseKey
    // as its context key, which is the same key used to bind the ResponseOption for this offer.
    ButtonModel.Response(
        properties = it.properties,
        breakpoints = it.breakpoints,
        alignments = it.alignments,
        arrangements = it.arrangements,
        borderPropertiesModels = it.borderPropertiesModels,
        shadows = it.shadows,
        gaps = it.gaps,
        children = this.children.map { model ->
            model.toModel(breakpoints, offer, responseKey, dataBinding)
        }.sortedBy { it.properties?.firstOrNull()?.default?.childPropertiesModel?.order ?: 0},
        responseOption = dataBinding.bindModel(responseKey, ResponseOption::class.java, offer),
        openTarget = when (openLinks) {
            // Passthrough and Internally map one to one. Any other source value, including
            // Externally, falls through the else branch to Externally.
            LinkOpenTarget.Passthrough -> com.raltetia.core.model.layout.LinkOpenTarget.Passthrough
            LinkOpenTarget.Internally -> com.raltetia.core.model.layout.LinkOpenTarget.Internally
            else -> com.raltetia.core.model.layout.LinkOpenTarget.Externally
        }
    )
}
private const val ButtonMinHeight = 40f
private const val ButtonMinWidth = 58f
/**
 * Dispatches on the close button child variant. Only basic text receives the context key. Columns
 * and rows use close-button-specific converters, and images need only the breakpoints.
 */
fun CloseButtonChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding,
): LayoutModel =
    when (this) {
        is CloseButtonChildren.BasicText ->
            this.node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is CloseButtonChildren.Column ->
            this.node.closeButtonChildrenToColumnModel(breakpoints, offer, dataBinding)
        is CloseButtonChildren.Row ->
            this.node.closeButtonChildrenToRowModel(breakpoints, offer, dataBinding)
        is CloseButtonChildren.StaticImage ->
            this.node.toImageModel(breakpoints)
    }

/**
 * Builds the style inputs the same way as the response button, but the result carries no response
 * option and no open target.
 */
fun CloseButtonModel<CloseButtonChildren>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
) = transformContainerModel(
    breakpoints,
    emptyList(),
    this.styles?.elements?.own?.size ?: 0,
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.container, it.pressed?.container, it.hovered?.container, it.focussed?.container, it.disabled?.container) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.background, it.pressed?.background, it.hovered?.background, it.focussed?.background, it.disabled?.background) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.border, it.pressed?.border, it.hovered?.border, it.focussed?.border, it.disabled?.border) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.dimension, it.pressed?.dimension, it.hovered?.dimension, it.focussed?.dimension, it.disabled?.dimension) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.flexChild, it.pressed?.flexChild, it.hovered?.flexChild, it.focussed?.flexChild, it.disabled?.flexChild) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.spacing, it.pressed?.spacing, it.hovered?.spacing, it.focussed?.spacing, it.disabled?.spacing) },
).let {
    // Children are converted without a context key. They are sorted by layout order as in the
    // response button, with a missing order treated as 0.
    ButtonModel.Close(
        properties = it.properties,
        breakpoints = it.breakpoints,
        alignments = it.alignments,
        arrangements = it.arrangements,
        borderPropertiesModels = it.borderPropertiesModels,
        shadows = it.shadows,
        gaps = it.gaps,
        children = this.children.map { model ->
            model.toModel(breakpoints, offer, dataBinding = dataBinding)
        }.sortedBy { it.properties?.firstOrNull()?.default?.childPropertiesModel?.order ?: 0 },
    )
}

/**
 * Follows the same dispatch as the close button children, but columns and rows go to the
 * static-link converters. Only basic text gets the context key.
 */
fun StaticLinkChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel =
    when (this) {
        is StaticLinkChildren.BasicText ->
            this.node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is StaticLinkChildren.Column ->
            this.node.staticLinkChildrenToColumnModel(breakpoints, offer, dataBinding)
        is StaticLinkChildren.Row ->
            this.node.staticLinkChildrenToRowModel(breakpoints, offer, dataBinding)
        is StaticLinkChildren.StaticImage ->
            this.node.toImageModel(breakpoints)
    }

/**
 * Shares the style splitting with the other two builders. The static link variant also adds its
 * src and an open target.
 */
fun StaticLinkModel<StaticLinkChildren>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
) = transformContainerModel(
    breakpoints,
    emptyList(),
    this.styles?.elements?.own?.size ?: 0,
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.container, it.pressed?.container, it.hovered?.container, it.focussed?.container, it.disabled?.container) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.background, it.pressed?.background, it.hovered?.background, it.focussed?.background, it.disabled?.background) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.border, it.pressed?.border, it.hovered?.border, it.focussed?.border, it.disabled?.border) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.dimension, it.pressed?.dimension, it.hovered?.dimension, it.focussed?.dimension, it.disabled?.dimension) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.flexChild, it.pressed?.flexChild, it.hovered?.flexChild, it.focussed?.flexChild, it.disabled?.flexChild) },
    this.styles?.elements?.own?.map { BasicStateStylingBlock(it.default.spacing, it.pressed?.spacing, it.hovered?.spacing, it.focussed?.spacing, it.disabled?.spacing) },
).let {
    // Children are converted without a context key and sorted by layout order, with a missing
    // order counting as 0. src is passed through unchanged.
    ButtonModel.StaticLink(
        properties = it.properties,
        breakpoints = it.breakpoints,
        alignments = it.alignments,
        arrangements = it.arrangements,
        borderPropertiesModels = it.borderPropertiesModels,
        shadows = it.shadows,
        gaps = it.gaps,
        children = this.children.map { model ->
            model.toModel(breakpoints, offer, dataBinding = dataBinding)
        }.sortedBy { it.properties?.firstOrNull()?.default?.childPropertiesModel?.order ?: 0 },
        openTarget = when (open) {
            // This when has no else branch, so it must name every value of the network
            // LinkOpenTarget. If a value is added there, this mapping stops compiling until it is
            // handled here.
            LinkOpenTarget.Passthrough -> com.raltetia.core.model.layout.LinkOpenTarget.Passthrough
            LinkOpenTarget.Internally -> com.raltetia.core.model.layout.LinkOpenTarget.Internally
            LinkOpenTarget.Externally -> com.raltetia.core.model.layout.LinkOpenTarget.Externally
        },
        src = this.src,
    )
}
