/*
 * Turns an accessibility-grouped column node from the network model into a ColumnModel for layout.
 * The column's children are mapped first, each one dispatched by its kind through toModel, and
 * nested columns come back through the same entry point. The column's own style entries are then
 * split into six per-property lists of state blocks and handed to transformContainerModel. That
 * result is copied into a ColumnModel. Breakpoints, offer and dataBinding pass unchanged to every
 * level of nesting.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedColumnModel
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock

/**
 * Children are converted before the container, so the list given to toColumnModel is already made
 * of layout models.
 */
internal fun AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>.accessibilityGroupedLayoutChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): LayoutModel = toColumnModel(breakpoints, mapBottomSheetChildren(breakpoints, offer, dataBinding))

/**
 * Uses styles only, not children, so it accepts any child type; the children arrive already
 * mapped.
 */
private fun AccessibilityGroupedColumnModel<*>.toColumnModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
): LayoutModel {
    // Each entry of own yields one block here, so the order of entries is kept. For example, three
    // entries give three container blocks. The default state is read without a null check, while
    // pressed, hovered, focussed and disabled may each be missing and give null. If styles,
    // elements or own is null, this list is null.
    val containers = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.container,
                it.pressed?.container,
                it.hovered?.container,
                it.focussed?.container,
                it.disabled?.container,
            )
        }
    // The background, border, dimension, flexChild and spacing lists repeat the same per-entry
    // split for their own property, so all six lists have the same length.
    val background = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.background,
                it.pressed?.background,
                it.hovered?.background,
                it.focussed?.background,
                it.disabled?.background,
            )
        }
    val border = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.border,
                it.pressed?.border,
                it.hovered?.border,
                it.focussed?.border,
                it.disabled?.border,
            )
        }
    val dimension = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.dimension,
                it.pressed?.dimension,
                it.hovered?.dimension,
                it.focussed?.dimension,
                it.disabled?.dimension,
            )
        }
    val flexChild = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.flexChild,
                it.pressed?.flexChild,
                it.hovered?.flexChild,
                it.focussed?.flexChild,
                it.disabled?.flexChild,
            )
        }
    val spacing = styles?.elements?.own
        ?.map {
            BasicStateStylingBlock(
                it.default.spacing,
                it.pressed?.spacing,
                it.hovered?.spacing,
                it.focussed?.spacing,
                it.disabled?.spacing,
            )
        }
    // breakpointLength matches the length of each style list, for example 3 when own has three
    // entries. It falls back to 0 when there are no styles, and then every list passed here is
    // null.
    return transformContainerModel(
        breakpoints = breakpoints,
        children = children,
        containers = containers,
        dimensions = dimension,
        backgrounds = background,
        borders = border,
        flexChild = flexChild,
        spacing = spacing,
        breakpointLength = styles?.elements?.own?.size ?: 0,
    ).let {
        // groupDescendants is always true here, whatever the input says. Other fields are
        // copied from the container result unchanged.
        ColumnModel(
            properties = it.properties,
            breakpoints = it.breakpoints,
            alignments = it.alignments,
            arrangements = it.arrangements,
            borderPropertiesModels = it.borderPropertiesModels,
            groupDescendants = true,
            shadows = it.shadows,
            overflow = it.overflow,
            gaps = it.gaps,
            children = it.children,
        )
    }
}

/**
 * Calls toModel without a contextKey, so each direct child of the column is mapped with a null
 * contextKey.
 */
private fun AccessibilityGroupedColumnModel<AccessibilityGroupedLayoutChildren>.mapBottomSheetChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): List<LayoutModel> = children.map { it.toModel(breakpoints, offer, dataBinding = dataBinding) }

/**
 * Only the BasicText and DataImage branches receive contextKey. Row, Column and When do not pass
 * it on, so their descendants get null. StaticImage uses the two-argument toImageModel and ignores
 * offer and dataBinding. This when has no else branch, so it compiles only while its cases cover
 * every child type, and adding a new type will require a branch here.
 */
internal fun AccessibilityGroupedLayoutChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding,
): LayoutModel =
    when (this) {
        is AccessibilityGroupedLayoutChildren.Row -> node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints,
            offer,
            dataBinding,
        )

        is AccessibilityGroupedLayoutChildren.StaticImage -> toImageModel(
            node,
            breakpoints,
        )

        is AccessibilityGroupedLayoutChildren.Column -> node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints,
            offer,
            dataBinding,
        )

        is AccessibilityGroupedLayoutChildren.BasicText -> toBasicTextModel(
            node,
            breakpoints,
            offer,
            contextKey,
            dataBinding,
        )

        is AccessibilityGroupedLayoutChildren.When -> node.accessibilityGroupedLayoutChildrenToWhenModel(
            breakpoints,
            offer,
            dataBinding,
        )

        is AccessibilityGroupedLayoutChildren.DataImage -> toImageModel(
            node,
            breakpoints,
            offer,
            contextKey,
            dataBinding,
        )
    }
