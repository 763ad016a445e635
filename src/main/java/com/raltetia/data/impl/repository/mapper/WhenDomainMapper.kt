/*
 * Converts network-layer conditional "when" nodes into the core WhenModel, with one public
 * converter per child container type. Each converter passes the breakpoint map to getBreakpoint
 * and tags each predicate as INNER or OUTER before translating it. It then converts each child
 * through its own toModel with the same breakpoints, offer and dataBinding, so nested nodes are
 * converted recursively. The tag only changes position predicates: their value is kept inside an
 * offer's inner layout and dropped in outer containers. Condition enums are translated one to one.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.EqualityCondition
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OrderableCondition
import com.raltetia.core.model.layout.PredicateModel
import com.raltetia.core.model.layout.WhenModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BottomSheetChildren
import com.raltetia.network.model.CreativeResponseChildren
import com.raltetia.network.model.EqualityWhenCondition
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.OrderableWhenCondition
import com.raltetia.network.model.OuterLayoutChildren
import com.raltetia.network.model.OverlayChildren
import com.raltetia.network.model.ProgressControlChildren
import com.raltetia.network.model.WhenPredicate

/**
 * Outer layout nodes use the OUTER tag, so any position predicate here keeps its condition but
 * loses its value.
 */
internal fun com.raltetia.network.model.WhenModel<OuterLayoutChildren>.outerLayoutChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.OUTER) },
    children = this.mapOuterLayoutChildren(breakpoints, offer, dataBinding),
)

/**
 * Layout variant children belong to an offer, so they use the INNER tag and position predicates
 * keep their value.
 */
internal fun com.raltetia.network.model.WhenModel<LayoutVariantChildren>.layoutVariantChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.INNER) },
    children = this.mapLayoutVariantChildren(breakpoints, offer, dataBinding),
)

/**
 * Overlay nodes use the OUTER tag, like the outer layout.
 */
internal fun com.raltetia.network.model.WhenModel<OverlayChildren>.overlayChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.OUTER) },
    children = this.mapOverlayChildren(breakpoints, offer, dataBinding),
)

/**
 * Bottom sheet nodes also use the OUTER tag, so a position value written here is discarded.
 */
internal fun com.raltetia.network.model.WhenModel<BottomSheetChildren>.bottomSheetChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.OUTER) },
    children = this.mapBottomSheetChildren(breakpoints, offer, dataBinding),
)

/**
 * Creative response children use the INNER tag, the same as layout variants.
 */
internal fun com.raltetia.network.model.WhenModel<CreativeResponseChildren>.creativeResponseChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.INNER) },
    children = this.mapCreativeResponseChildren(breakpoints, offer, dataBinding),
)

/**
 * Progress control nodes use the OUTER tag, even though their children may include offer content
 * further down the tree.
 */
internal fun com.raltetia.network.model.WhenModel<ProgressControlChildren>.progressControlChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.OUTER) },
    children = this.mapProgressControlChildren(breakpoints, offer, dataBinding),
)

/**
 * Accessibility grouped children use the INNER tag, so position predicates inside them keep their
 * values.
 */
internal fun com.raltetia.network.model.WhenModel<AccessibilityGroupedLayoutChildren>
.accessibilityGroupedLayoutChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): WhenModel = WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = this.predicates.map { it.toWhenPredicateModel(LayoutType.INNER) },
    children = this.mapAccessibilityGroupedLayoutChildren(breakpoints, offer, dataBinding),
)

/**
 * Breakpoint, Progression and DarkMode predicates copy their value unchanged and only translate
 * the condition; note that DarkMode becomes PredicateModel.DarkModel. Because the when is used as
 * a return expression, it must cover every WhenPredicate subtype, so a new subtype needs a branch
 * here before the file compiles.
 */
private fun WhenPredicate.toWhenPredicateModel(layoutType: LayoutType): PredicateModel {
    return when (this) {
        is WhenPredicate.Breakpoint -> PredicateModel.Breakpoint(
            condition = this.predicate.condition.toModel(),
            value = this.predicate.value,
        )

        // Position values only apply to inner layouts
        is WhenPredicate.Position -> PredicateModel.Position(
            condition = this.predicate.condition.toModel(),
            value = if (layoutType == LayoutType.INNER) {
                // For example, a Position predicate with value 2 under a layout variant becomes
                // PredicateModel.Position(condition, 2).
                this.predicate.value
            } else {
                // The same predicate under an overlay or bottom sheet becomes
                // PredicateModel.Position(condition, null), so the value written in the network
                // model never reaches the core model.
                null
            },
        )

        is WhenPredicate.Progression -> PredicateModel.Progression(
            condition = this.predicate.condition.toModel(),
            value = this.predicate.value,
        )

        is WhenPredicate.DarkMode -> PredicateModel.DarkModel(
            condition = this.predicate.condition.toModel(),
            value = this.predicate.value,
        )
    }
}

/**
 * Maps each network condition to the core condition of the same name; all four cases are listed,
 * so nothing falls through to a default.
 */
private fun OrderableWhenCondition.toModel(): OrderableCondition {
    return when (this) {
        OrderableWhenCondition.Is -> OrderableCondition.Is
        OrderableWhenCondition.IsNot -> OrderableCondition.IsNot
        OrderableWhenCondition.IsBelow -> OrderableCondition.IsBelow
        OrderableWhenCondition.IsAbove -> OrderableCondition.IsAbove
    }
}

/**
 * The equality form only has Is and IsNot; ordering comparisons such as IsBelow exist only on the
 * orderable condition.
 */
private fun EqualityWhenCondition.toModel(): EqualityCondition {
    return when (this) {
        EqualityWhenCondition.Is -> EqualityCondition.Is
        EqualityWhenCondition.IsNot -> EqualityCondition.IsNot
    }
}

/**
 * Keeps child order and produces exactly one LayoutModel per child, so an empty children list
 * gives an empty list. The breakpoint map, offer and dataBinding are passed down unchanged, so
 * nested when nodes resolve against the same context.
 */
private fun com.raltetia.network.model.WhenModel<OuterLayoutChildren>.mapOuterLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

/**
 * Works the same way as the outer layout mapper; only the child type, and so which toModel
 * overload runs, differs.
 */
private fun com.raltetia.network.model.WhenModel<LayoutVariantChildren>.mapLayoutVariantChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

private fun com.raltetia.network.model.WhenModel<OverlayChildren>.mapOverlayChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

private fun com.raltetia.network.model.WhenModel<BottomSheetChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

private fun com.raltetia.network.model.WhenModel<ProgressControlChildren>.mapProgressControlChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

/**
 * Works the same way as the other child mappers, here resolving toModel for creative response
 * children.
 */
private fun com.raltetia.network.model.WhenModel<CreativeResponseChildren>.mapCreativeResponseChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

/**
 * Same pattern as the other mappers, for accessibility grouped children.
 */
private fun com.raltetia.network.model.WhenModel<AccessibilityGroupedLayoutChildren>
.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> =
    this.children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

/** Whether a when node sits in the outer layout or in an offer's layout variant (inner). */
private enum class LayoutType { INNER, OUTER }
