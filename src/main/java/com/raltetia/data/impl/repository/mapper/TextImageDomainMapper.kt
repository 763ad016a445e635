/*
 * Maps the text and image nodes of the network schema (plain text, rich text, static and data
 * images) to the domain model, binding their text and image keys to the offer.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.LinkOpenTarget
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.layout.ThemeUrlModel
import com.raltetia.core.model.placement.CreativeImage
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextModel
import com.raltetia.network.model.DataImageModel
import com.raltetia.network.model.RichTextModel
import com.raltetia.network.model.StaticImageModel

/** The shared styles of a node's own style blocks, one block a breakpoint. */
private fun <S> ownProperties(
    breakpoints: Map<String, Int>?,
    own: List<BasicStateStylingBlock<S>>?,
    background: (S) -> com.raltetia.network.model.BackgroundStylingProperties?,
    dimension: (S) -> com.raltetia.network.model.DimensionStylingProperties?,
    flexChild: (S) -> com.raltetia.network.model.FlexChildStylingProperties?,
    spacing: (S) -> com.raltetia.network.model.SpacingStylingProperties?,
): List<BasicStateBlockModel<GeneralPropertiesModel>>? {
    // pick projects each own block onto one style group and keeps the per-state nulls: get always
    // sees the default, while pressed, hovered, focussed and disabled pass through it only when
    // present. A null own list gives null for every group.
    fun <T> pick(get: (S) -> T?) = own?.map {
        BasicStateStylingBlock(get(it.default), it.pressed?.let(get), it.hovered?.let(get), it.focussed?.let(get), it.disabled?.let(get))
    }
    // Hands the groups to transformContainerModel with no containers and a breakpoint count equal
    // to the number of own blocks (0 when there are none), and keeps only the resulting
    // properties.
    return transformContainerModel(
        breakpoints = breakpoints,
        breakpointLength = own?.size ?: 0,
        containers = null,
        backgrounds = pick(background),
        dimensions = pick(dimension),
        flexChild = pick(flexChild),
        spacing = pick(spacing),
    ).properties
}

/**
 * Text nodes take their shared styles from ownProperties and their text style from the text group
 * of the same own blocks, an empty list when there are no styles. Their text comes from
 * dataBinding.bindValue with the node's value, contextKey and offer.
 */
internal fun BasicTextModel.toBasicTextModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
): TextModel.Basic {
    val own = styles?.elements?.own
    return TextModel.Basic(
        properties = ownProperties(breakpoints, own, { it.background }, { it.dimension }, { it.flexChild }, { it.spacing }),
        breakpoints = getBreakpoint(breakpoints),
        style = own?.map { BasicStateStylingBlock(it.default.text, it.pressed?.text, it.hovered?.text, it.focussed?.text, it.disabled?.text) }
            ?.toTextStylingPropertiesStateBlock().orEmpty(),
        text = dataBinding.bindValue(value, contextKey, offer),
    )
}

/**
 * A plain-function form of the extension above. Both would compile to the same static signature,
 * so JvmName gives this one a distinct JVM name.
 */
@JvmName("toBasicTextModelOfNode")
internal fun toBasicTextModel(
    node: BasicTextModel,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
) = node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)

/**
 * Adds link handling to the basic text mapping. openLinks converts to LinkOpenTarget by constant
 * name through valueOf, which throws when no constant matches. Link styles come from the link
 * element's blocks and are empty when there are none.
 */
internal fun RichTextModel.toRichTextModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
): TextModel.Rich {
    val own = styles?.elements?.own
    return TextModel.Rich(
        properties = ownProperties(breakpoints, own, { it.background }, { it.dimension }, { it.flexChild }, { it.spacing }),
        breakpoints = getBreakpoint(breakpoints),
        style = own?.map { BasicStateStylingBlock(it.default.text, it.pressed?.text, it.hovered?.text, it.focussed?.text, it.disabled?.text) }
            ?.toTextStylingPropertiesStateBlock().orEmpty(),
        linkBehavior = openLinks?.let { LinkOpenTarget.valueOf(it.name) },
        linkStyle = styles?.elements?.link
            ?.map { BasicStateStylingBlock(it.default.text, it.pressed?.text, it.hovered?.text, it.focussed?.text, it.disabled?.text) }
            ?.toTextStylingPropertiesStateBlock().orEmpty(),
        text = dataBinding.bindValue(value, contextKey, offer),
    )
}

/**
 * Static images use the node's own light and dark urls and always use Fit scaling; nothing is
 * bound, so no offer is needed.
 */
internal fun StaticImageModel.toImageModel(breakpoints: Map<String, Int>?): ImageModel {
    val own = styles?.elements?.own
    return ImageModel(
        properties = ownProperties(breakpoints, own, { it.background }, { it.dimension }, { it.flexChild }, { it.spacing }),
        breakpoints = getBreakpoint(breakpoints),
        scaleType = ImageScaleTypeModel.Fit,
        url = ThemeUrlModel(url.light, url.dark),
        alt = alt,
    )
}

/**
 * JvmName keeps this wrapper's JVM signature apart from the extension's.
 */
@JvmName("toStaticImageModelOfNode")
internal fun toImageModel(node: StaticImageModel, breakpoints: Map<String, Int>?) = node.toImageModel(breakpoints)

/** The image comes from the offer's creative under imageKey; without one the url is empty. */
internal fun DataImageModel.toImageModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
): ImageModel {
    val own = styles?.elements?.own
    // bindModel asks the binding for a CreativeImage under imageKey; when it returns null, dark
    // and alt are null as well.
    val image = dataBinding.bindModel(imageKey, CreativeImage::class.java, offer)
    return ImageModel(
        properties = ownProperties(breakpoints, own, { it.background }, { it.dimension }, { it.flexChild }, { it.spacing }),
        breakpoints = getBreakpoint(breakpoints),
        scaleType = ImageScaleTypeModel.Fit,
        url = ThemeUrlModel(image?.light.orEmpty(), image?.dark),
        alt = image?.alt,
    )
}

/**
 * Named apart on the JVM for the same reason as the other wrappers.
 */
@JvmName("toDataImageModelOfNode")
internal fun toImageModel(
    node: DataImageModel,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
) = node.toImageModel(breakpoints, offer, contextKey, dataBinding)
