/*
 * Converts a network progress indicator description into the layout model used for rendering. The
 * container's own per-breakpoint styles are split into one state-styling list per facet and handed
 * to transformContainerModel. The indicator, active and seen item styles are each accumulated item
 * by item through indicatorItemStyle, then packed into item style models by toIndicatorItemStyle.
 * The active and seen lists are derived from the plain indicator list, so that list must be built
 * first. Every item list carries the same five states: default, pressed, hovered, focussed and
 * disabled.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ProgressIndicatorItemStyleModel
import com.raltetia.core.model.layout.ProgressIndicatorModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.additiveDeepCopy

/**
 * Builds the mapped model; breakpoints is only forwarded to transformContainerModel, and offer
 * only to the data binding of the indicator value.
 */
internal fun com.raltetia.network.model.ProgressIndicatorModel.toProgressIndicatorModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
): ProgressIndicatorModel {
    // Each of the six lists below walks the same own styles and keeps one facet per state, so all
    // six share the own list's length and order; when styles, elements or own is null every list
    // is null.
    val ownContainerStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.container,
                pressed = it.pressed?.container,
                hovered = it.hovered?.container,
                focussed = it.focussed?.container,
                disabled = it.disabled?.container,
            )
        }
    val ownBackgroundStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.background,
                pressed = it.pressed?.background,
                hovered = it.hovered?.background,
                focussed = it.focussed?.background,
                disabled = it.disabled?.background,
            )
        }
    val ownBorderStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.border,
                pressed = it.pressed?.border,
                hovered = it.hovered?.border,
                focussed = it.focussed?.border,
                disabled = it.disabled?.border,
            )
        }
    val ownDimensionStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.dimension,
                pressed = it.pressed?.dimension,
                hovered = it.hovered?.dimension,
                focussed = it.focussed?.dimension,
                disabled = it.disabled?.dimension,
            )
        }
    val ownFlexChildStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.flexChild,
                pressed = it.pressed?.flexChild,
                hovered = it.hovered?.flexChild,
                focussed = it.focussed?.flexChild,
                disabled = it.disabled?.flexChild,
            )
        }
    val ownSpacingStyleStateBlock =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.spacing,
                pressed = it.pressed?.spacing,
                hovered = it.hovered?.spacing,
                focussed = it.focussed?.spacing,
                disabled = it.disabled?.spacing,
            )
        }

    // With no own styles the length falls back to 0, matching the null facet lists passed
    // alongside it.
    val styleProperties =
        transformContainerModel(
            breakpoints = breakpoints,
            breakpointLength = styles?.elements?.own?.size ?: 0,
            containers = ownContainerStyleStateBlock,
            backgrounds = ownBackgroundStyleStateBlock,
            borders = ownBorderStyleStateBlock,
            dimensions = ownDimensionStyleStateBlock,
            flexChild = ownFlexChildStyleStateBlock,
            spacing = ownSpacingStyleStateBlock,
        )

    // Each indicator item inherits the accumulated styles of the items before it
    val indexStyleStateBlock =
        styles?.elements?.indicator
            ?.run {
                // Running per-state styles, carried across iterations of the map below; they start
                // null, so the first item has nothing earlier to merge with.
                var default: IndicatorStyles? = null
                var pressed: IndicatorStyles? = null
                var hovered: IndicatorStyles? = null
                var focussed: IndicatorStyles? = null
                var disabled: IndicatorStyles? = null
                map { block ->
                    default = indicatorItemStyle(block.default, default)
                    pressed = indicatorItemStyle(block.pressed, pressed)
                    hovered = indicatorItemStyle(block.hovered, hovered)
                    focussed = indicatorItemStyle(block.focussed, focussed)
                    disabled = indicatorItemStyle(block.disabled, disabled)
                    // The cast requires a default style to exist for this item or an earlier one.
                    BasicStateStylingBlock(
                        default = default as IndicatorStyles,
                        pressed = pressed,
                        hovered = hovered,
                        focussed = focussed,
                        disabled = disabled,
                    )
                }
            } as List<BasicStateStylingBlock<IndicatorStyles>>

    // Active styles are layered over the indicator styles; the remaining indicator styles follow them
    val sequencedStyleStateBlock =
        run {
            // Whether these two lists are null or merely empty decides what follows the active
            // items, so the checks below use isNullOrEmpty and isEmpty differently.
            val activeStyleStateBlock = styles?.elements?.activeIndicator
            val seenStyleStateBlock = styles?.elements?.seenIndicator
            val list = mutableListOf<BasicStateStylingBlock<IndicatorStyles>>()
            if (activeStyleStateBlock != null) {
                var default: IndicatorStyles? = null
                var pressed: IndicatorStyles? = null
                var hovered: IndicatorStyles? = null
                var focussed: IndicatorStyles? = null
                var disabled: IndicatorStyles? = null
                // Stays -1 when the active list is empty, since the also block runs once per
                // mapped item; otherwise it ends at the active list's last index.
                var lastActiveItemIndex = -1
                activeStyleStateBlock
                    .mapIndexed { index, block ->
                        default = indicatorItemStyle(block.default, default)
                        pressed = indicatorItemStyle(block.pressed, pressed)
                        hovered = indicatorItemStyle(block.hovered, hovered)
                        focussed = indicatorItemStyle(block.focussed, focussed)
                        disabled = indicatorItemStyle(block.disabled, disabled)
                        // The running active style of item i is merged over indicator entry i;
                        // past the end of the indicator list getOrNull gives null, and the active
                        // style is combined with nothing beneath it.
                        BasicStateStylingBlock(
                            default =
                                indicatorItemStyle(default, indexStyleStateBlock.getOrNull(index)?.default)
                                    as IndicatorStyles,
                            pressed = indicatorItemStyle(pressed, indexStyleStateBlock.getOrNull(index)?.pressed),
                            hovered = indicatorItemStyle(hovered, indexStyleStateBlock.getOrNull(index)?.hovered),
                            focussed = indicatorItemStyle(focussed, indexStyleStateBlock.getOrNull(index)?.focussed),
                            disabled = indicatorItemStyle(disabled, indexStyleStateBlock.getOrNull(index)?.disabled),
                        ).also {
                            lastActiveItemIndex = index
                        }
                    }.let {
                        list.addAll(it)
                    }
                // With no seen styles, the indicator items after the active ones are appended.
                // Example: three indicator entries I0, I1, I2 with one active item and seen null
                // give [active 0 over I0, I1, I2].
                if (seenStyleStateBlock.isNullOrEmpty() && lastActiveItemIndex != -1) {
                    list.addAll(indexStyleStateBlock.drop(lastActiveItemIndex + 1))
                } else {
                    // Reached when seen styles are present or the active list is empty; the append
                    // happens only in the second case, where all indicator items are added, so a
                    // non-empty seen list leaves only the active items.
                    if (styles?.elements?.seenIndicator.isNullOrEmpty()) {
                        list.addAll(indexStyleStateBlock.drop(if (lastActiveItemIndex == -1) 0 else lastActiveItemIndex + 1))
                    }
                }
            } else {
                // Without active styles the list gets the indicator items only when seenIndicator
                // is present but empty; if it is null or non-empty the list stays empty, and
                // activeIndicatorItem becomes null.
                if (styles?.elements?.seenIndicator?.isEmpty() == true) {
                    list.addAll(indexStyleStateBlock)
                }
            }
            list.toList()
        }

    // Seen styles are layered over the indicator styles; the remaining indicator styles follow them
    val validationStyleStateBlock =
        run {
            // The seen list is built like the active list, but its tail handling does not depend
            // on any other list.
            val seenStyleStateBlock = styles?.elements?.seenIndicator
            val list = mutableListOf<BasicStateStylingBlock<IndicatorStyles>>()
            if (seenStyleStateBlock != null) {
                var default: IndicatorStyles? = null
                var pressed: IndicatorStyles? = null
                var hovered: IndicatorStyles? = null
                var focussed: IndicatorStyles? = null
                var disabled: IndicatorStyles? = null
                // Stays -1 for an empty seen list, in which case every indicator item is appended
                // unchanged below.
                var lastSeenItemIndex = -1
                seenStyleStateBlock
                    .mapIndexed { index, block ->
                        default = indicatorItemStyle(block.default, default)
                        pressed = indicatorItemStyle(block.pressed, pressed)
                        hovered = indicatorItemStyle(block.hovered, hovered)
                        focussed = indicatorItemStyle(block.focussed, focussed)
                        disabled = indicatorItemStyle(block.disabled, disabled)
                        BasicStateStylingBlock(
                            default =
                                indicatorItemStyle(default, indexStyleStateBlock.getOrNull(index)?.default)
                                    as IndicatorStyles,
                            pressed = indicatorItemStyle(pressed, indexStyleStateBlock.getOrNull(index)?.pressed),
                            hovered = indicatorItemStyle(hovered, indexStyleStateBlock.getOrNull(index)?.hovered),
                            focussed = indicatorItemStyle(focussed, indexStyleStateBlock.getOrNull(index)?.focussed),
                            disabled = indicatorItemStyle(disabled, indexStyleStateBlock.getOrNull(index)?.disabled),
                        ).also {
                            lastSeenItemIndex = index
                        }
                    }.let {
                        list.addAll(it)
                    }
                // Example: indicator entries I0, I1, I2 with seen items S0 and S1 give [S0 over
                // I0, (S1 over S0) over I1, I2].
                list.addAll(indexStyleStateBlock.drop(if (lastSeenItemIndex == -1) 0 else lastSeenItemIndex + 1))
            } else {
                // With seenIndicator null the seen styling equals the plain indicator styling, so
                // seenIndicatorItem is non-null whenever indicator items exist.
                list.addAll(indexStyleStateBlock)
            }
            list.toList()
        }

    // Container properties come from the own-style result. The active and seen item models are
    // null when their lists are empty, while indicatorItem is built even from an empty list.
    // startPosition defaults to 1 when settings or its startPosition is absent. Accessibility is
    // hidden only when isImportantForAccessibility is exactly false, not when it is null.
    return ProgressIndicatorModel(
        properties = styleProperties.properties,
        breakpoints = styleProperties.breakpoints,
        alignments = styleProperties.alignments,
        arrangements = styleProperties.arrangements,
        borderPropertiesModels = styleProperties.borderPropertiesModels,
        shadows = styleProperties.shadows,
        gaps = styleProperties.gaps,
        indicator = dataBinding.bindValue(indicator, contextKey = null, offer = offer),
        indicatorItem = toIndicatorItemStyle(indexStyleStateBlock),
        activeIndicatorItem = sequencedStyleStateBlock.takeIf { it.isNotEmpty() }?.let { toIndicatorItemStyle(it) },
        seenIndicatorItem =
            validationStyleStateBlock.takeIf { it.isNotEmpty() }?.let { toIndicatorItemStyle(it) },
        startPosition = settings?.startPosition ?: 1,
        accessibilityHidden = isImportantForAccessibility == false,
    )
}

// Merges the active style over the given style; without an active style the given style is returned
private fun indicatorItemStyle(
    activeIndicatorItemStyle: IndicatorStyles?,
    indicatorItemStyle: IndicatorStyles?,
): IndicatorStyles? {
    // Starts as the base style, which is what is returned when there is no active style, including
    // when both are null.
    var styleItemStyle = indicatorItemStyle
    if (activeIndicatorItemStyle != null) {
        // Every facet of the active style, text included, is combined by additiveDeepCopy with the
        // matching facet of the base, passed as other and possibly null; copy keeps any other
        // fields of the active style as they are.
        styleItemStyle =
            activeIndicatorItemStyle.copy(
                container =
                    activeIndicatorItemStyle.container.additiveDeepCopy(other = indicatorItemStyle?.container),
                background =
                    activeIndicatorItemStyle.background.additiveDeepCopy(other = indicatorItemStyle?.background),
                border = activeIndicatorItemStyle.border.additiveDeepCopy(other = indicatorItemStyle?.border),
                dimension =
                    activeIndicatorItemStyle.dimension.additiveDeepCopy(other = indicatorItemStyle?.dimension),
                flexChild =
                    activeIndicatorItemStyle.flexChild.additiveDeepCopy(other = indicatorItemStyle?.flexChild),
                spacing =
                    activeIndicatorItemStyle.spacing.additiveDeepCopy(other = indicatorItemStyle?.spacing),
                text = activeIndicatorItemStyle.text.additiveDeepCopy(other = indicatorItemStyle?.text),
            )
    }
    return styleItemStyle
}

/**
 * Turns a per-item list of state styles into an item style model; position i in each list built
 * here stands for indicator item i.
 */
private fun toIndicatorItemStyle(styles: List<BasicStateStylingBlock<IndicatorStyles>>): ProgressIndicatorItemStyleModel {
    // As with the own styles, the item styles are split into one list per facet with the same
    // length and order; breakpoints is not passed here, and the item count is passed as
    // breakpointLength.
    val styleProperties =
        transformContainerModel(
            breakpointLength = styles.size,
            containers =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.container,
                        pressed = it.pressed?.container,
                        hovered = it.hovered?.container,
                        focussed = it.focussed?.container,
                        disabled = it.disabled?.container,
                    )
                },
            backgrounds =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.background,
                        pressed = it.pressed?.background,
                        hovered = it.hovered?.background,
                        focussed = it.focussed?.background,
                        disabled = it.disabled?.background,
                    )
                },
            borders =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.border,
                        pressed = it.pressed?.border,
                        hovered = it.hovered?.border,
                        focussed = it.focussed?.border,
                        disabled = it.disabled?.border,
                    )
                },
            dimensions =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.dimension,
                        pressed = it.pressed?.dimension,
                        hovered = it.hovered?.dimension,
                        focussed = it.focussed?.dimension,
                        disabled = it.disabled?.dimension,
                    )
                },
            flexChild =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.flexChild,
                        pressed = it.pressed?.flexChild,
                        hovered = it.hovered?.flexChild,
                        focussed = it.focussed?.flexChild,
                        disabled = it.disabled?.flexChild,
                    )
                },
            spacing =
                styles.map {
                    BasicStateStylingBlock(
                        default = it.default.spacing,
                        pressed = it.pressed?.spacing,
                        hovered = it.hovered?.spacing,
                        focussed = it.focussed?.spacing,
                        disabled = it.disabled?.spacing,
                    )
                },
        )

    // Text is not one of the container facets, so its states are collected separately and
    // converted with toTextStylingPropertiesStateBlock.
    val textStylingProperties =
        styles.map {
            BasicStateStylingBlock(
                default = it.default.text,
                pressed = it.pressed?.text,
                hovered = it.hovered?.text,
                focussed = it.focussed?.text,
                disabled = it.disabled?.text,
            )
        }
    // The text model reuses the container properties, has no breakpoints and binds an empty
    // string; the item text style comes from the collected text states.
    return ProgressIndicatorItemStyleModel(
        properties = styleProperties.properties,
        alignments = styleProperties.alignments,
        arrangements = styleProperties.arrangements,
        borderPropertiesModels = styleProperties.borderPropertiesModels,
        shadows = styleProperties.shadows,
        gaps = styleProperties.gaps,
        text =
            TextModel.Basic(
                properties = styleProperties.properties,
                breakpoints = null,
                style = textStylingProperties.toTextStylingPropertiesStateBlock(),
                text = BindData.Value(text = ""),
            ),
    )
}
