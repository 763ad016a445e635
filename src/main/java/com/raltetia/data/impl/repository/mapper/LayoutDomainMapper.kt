/*
 * Maps five schema types (layout variant roots and children, creative response children, outer
 * layout roots and children) to a LayoutModel. Each function switches on the concrete subtype and
 * calls a matching extension on its node. The caller supplies breakpoints, the offer, an optional
 * context key and the data binding, and each branch forwards only the arguments its target mapper
 * accepts. Nothing is stored between calls, so the functions can be invoked in any order. The root
 * and child variants differ only in which subtypes they allow, and that decides where a given
 * element may appear.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.CreativeResponseChildren
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.LayoutVariantSchemaModel
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OuterLayoutSchemaModel

/**
 *  Converts a LayoutVariantSchemaModel to a LayoutModel
 */
internal fun LayoutVariantSchemaModel.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // This when is the return value and has no else branch, so the compiler demands a branch for
    // every subtype, and adding a variant to the schema stops compilation until it is mapped here.
    // CreativeResponse, StaticLink and CloseButton all go through toButtonModel. Only BasicText,
    // DataImage and RichText receive contextKey. StaticImage receives breakpoints alone, so offer
    // and dataBinding play no part in static images. For example, a StaticImage with null
    // breakpoints calls node.toImageModel(null) and the other three arguments are ignored.
    return when (this) {
        is LayoutVariantSchemaModel.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is LayoutVariantSchemaModel.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is LayoutVariantSchemaModel.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantSchemaModel.Column -> node.layoutVariantChildrenToColumnModel(breakpoints, offer, dataBinding)
        is LayoutVariantSchemaModel.CreativeResponse -> node.toButtonModel(breakpoints, offer, dataBinding)
        is LayoutVariantSchemaModel.DataImage -> node.toImageModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantSchemaModel.StaticImage -> node.toImageModel(breakpoints)
        is LayoutVariantSchemaModel.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is LayoutVariantSchemaModel.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantSchemaModel.Row -> node.layoutVariantChildrenToRowModel(breakpoints, offer, dataBinding)
        is LayoutVariantSchemaModel.When -> node.layoutVariantChildrenToWhenModel(breakpoints, offer, dataBinding)
        is LayoutVariantSchemaModel.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
    }
}

/**
 *  Converts a LayoutVariantChildren to a LayoutModel
 */
internal fun LayoutVariantChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // This has the same branch set as LayoutVariantSchemaModel.toModel, listed in a different
    // order. Keep the two in step when adding a subtype, because each covers its own type and a
    // subtype added to one is not handled by the other. Column and Row here do not pass contextKey
    // on, so a key given at this level reaches only BasicText, DataImage and RichText nodes mapped
    // directly by this call.
    return when (this) {
        is LayoutVariantChildren.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is LayoutVariantChildren.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is LayoutVariantChildren.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantChildren.Column -> node.layoutVariantChildrenToColumnModel(breakpoints, offer, dataBinding)
        is LayoutVariantChildren.CreativeResponse -> node.toButtonModel(breakpoints, offer, dataBinding)
        is LayoutVariantChildren.DataImage -> node.toImageModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantChildren.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is LayoutVariantChildren.Row -> node.layoutVariantChildrenToRowModel(breakpoints, offer, dataBinding)
        is LayoutVariantChildren.StaticImage -> node.toImageModel(breakpoints)
        is LayoutVariantChildren.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is LayoutVariantChildren.When -> node.layoutVariantChildrenToWhenModel(breakpoints, offer, dataBinding)
        is LayoutVariantChildren.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
    }
}

/**
 *  Converts a CreativeResponseChildren to a LayoutModel
 */
internal fun CreativeResponseChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // This is the narrowest mapper: only text, image, column, row and When nodes are accepted
    // inside a creative response. Unlike the other mappers, Column and Row here go through the
    // responseChildren functions, which take contextKey, so the key can be handed on to nested
    // nodes. When uses creativeResponseChildrenToWhenModel without the key, so nodes under a When
    // in a response do not receive it from this call.
    return when (this) {
        is CreativeResponseChildren.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is CreativeResponseChildren.Column -> node.responseChildrenToColumnModel(breakpoints, offer, contextKey, dataBinding)
        is CreativeResponseChildren.DataImage -> node.toImageModel(breakpoints, offer, contextKey, dataBinding)
        is CreativeResponseChildren.Row -> node.responseChildrenToRowModel(breakpoints, offer, contextKey, dataBinding)
        is CreativeResponseChildren.StaticImage -> node.toImageModel(breakpoints)
        is CreativeResponseChildren.When -> node.creativeResponseChildrenToWhenModel(breakpoints, offer, dataBinding)
    }
}

/**
 *  Converts a OuterLayoutSchemaModel to a LayoutModel
 */
internal fun OuterLayoutSchemaModel.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // This is the root-level mapper. BottomSheet and Overlay appear only here and not in
    // OuterLayoutChildren.toModel, so those containers are accepted only as the outermost element.
    // The OneByOne, Carousel and Grouped distribution nodes and StaticImage get breakpoints alone,
    // while ProgressIndicator and ProgressControl get offer and dataBinding as well. contextKey
    // reaches only BasicText and RichText.
    return when (this) {
        is OuterLayoutSchemaModel.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is OuterLayoutSchemaModel.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is OuterLayoutSchemaModel.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is OuterLayoutSchemaModel.BottomSheet -> node.outerLayoutChildrenToBottomSheetModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.Column -> node.outerLayoutChildrenToColumnModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is OuterLayoutSchemaModel.Row -> node.outerLayoutChildrenToRowModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.StaticImage -> node.toImageModel(breakpoints)
        is OuterLayoutSchemaModel.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.OneByOneDistribution -> node.toOneByOneModel(breakpoints)
        is OuterLayoutSchemaModel.Overlay -> node.outerLayoutChildrenToOverlayModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.ProgressIndicator -> node.toProgressIndicatorModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.When -> node.outerLayoutChildrenToWhenModel(breakpoints, offer, dataBinding)
        is OuterLayoutSchemaModel.CarouselDistribution -> node.toCarouselModel(breakpoints)
        is OuterLayoutSchemaModel.GroupedDistribution -> node.toGroupedModel(breakpoints)
        is OuterLayoutSchemaModel.ProgressControl -> node.toProgressControlModel(breakpoints, offer, dataBinding)
    }
}

/**
 *  Converts a OuterLayoutChildren to a LayoutModel
 */
internal fun OuterLayoutChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding
): LayoutModel {
    // This is the child-level counterpart of OuterLayoutSchemaModel.toModel, with the same
    // branches except BottomSheet and Overlay. A nested bottom sheet or overlay has no subtype
    // here, so it cannot be represented as a child. As in the other mappers, the exhaustive when
    // means a new OuterLayoutChildren subtype must be mapped before this compiles. Null
    // breakpoints or a null offer are forwarded unchanged for the target mapper to handle.
    return when (this) {
        is OuterLayoutChildren.AccessibilityGroupedColumn -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is OuterLayoutChildren.AccessibilityGroupedRow -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding,
        )
        is OuterLayoutChildren.BasicText -> node.toBasicTextModel(breakpoints, offer, contextKey, dataBinding)
        is OuterLayoutChildren.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.Column -> node.outerLayoutChildrenToColumnModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.RichText -> node.toRichTextModel(breakpoints, offer, contextKey, dataBinding)
        is OuterLayoutChildren.Row -> node.outerLayoutChildrenToRowModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.StaticImage -> node.toImageModel(breakpoints)
        is OuterLayoutChildren.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.OneByOneDistribution -> node.toOneByOneModel(breakpoints)
        is OuterLayoutChildren.ProgressIndicator -> node.toProgressIndicatorModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.When -> node.outerLayoutChildrenToWhenModel(breakpoints, offer, dataBinding)
        is OuterLayoutChildren.CarouselDistribution -> node.toCarouselModel(breakpoints)
        is OuterLayoutChildren.GroupedDistribution -> node.toGroupedModel(breakpoints)
        is OuterLayoutChildren.ProgressControl -> node.toProgressControlModel(breakpoints, offer, dataBinding)
    }
}
