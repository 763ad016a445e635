/*
 * Draws a row of page markers for the offers in componentState. The breakpoint picks the row's
 * style block, arrangement and alignment, and each item's own style block and content alignment.
 * Each item wraps a TextComponent fed with a copy of the item's text model whose text is the page
 * label. The current and total offer counts decide how many items are drawn and which item style
 * each one gets.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.BindStateUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.ProgressIndicatorUiModel
import com.raltetia.core.uimodel.getStateBlockElement

/**
 * One item a page of offers from startPosition on: the current page in the active style, the pages before it in the
 * seen style (each falls back to the plain item style), each labelled by the indicator's bound value.
 */
@Composable
internal fun ProgressIndicatorComponent(
    uiModel: ProgressIndicatorUiModel,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    breakpointIndex: Int,
    modifier: Modifier = Modifier,
) {
    // The same clamped index selects the row's properties, arrangement and alignment, so all three
    // come from one breakpoint.
    val index = uiModel.properties.orEmpty().clampIndex(breakpointIndex)
    val properties = getStateBlockElement(PseudoState(), index, uiModel.properties)
    // startPosition counts from 1, so subtracting one gives a zero-based page, floored at 0. For
    // example, startPosition 2 with 5 offers draws pages 1 to 4.
    val first = (uiModel.startPosition - 1).coerceAtLeast(0)
    var rowModifier = modifier.then(properties?.modifier ?: Modifier)
    // A hidden indicator clears the semantics of the row and all its items, so accessibility
    // services skip the whole indicator.
    if (uiModel.accessibilityHidden) rowModifier = rowModifier.clearAndSetSemantics {}
    // A breakpoint without an arrangement or alignment entry falls back to Start and Top.
    Row(
        modifier = rowModifier,
        horizontalArrangement = uiModel.horizontalArrangements.getOrNull(index)?.default
            ?: androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = uiModel.verticalAlignments.getOrNull(index)?.default
            ?: androidx.compose.ui.Alignment.Top,
    ) {
        // The loop draws nothing when totalOffer is at or below first.
        for (page in first until componentState.totalOffer) {
            // With currentOffer 2, page 2 is active, pages 0 and 1 are seen, and later pages are
            // plain. A null active or seen item also falls back to the plain item.
            val item = when {
                page == componentState.currentOffer -> uiModel.activeIndicatorItem
                page < componentState.currentOffer -> uiModel.seenIndicatorItem
                else -> null
            } ?: uiModel.indicatorItem
            // A bound offer position becomes the 1-based page number, so page 0 is labelled "1".
            // Any other binding passes unchanged: a Value shows the same text on every item, with
            // its placeholders filled from the current offer rather than the page, and Undefined
            // draws no text.
            val label = when (val indicator = uiModel.indicator) {
                is BindDataUiModel.State -> when (indicator.state) {
                    BindStateUiModel.OFFER_POSITION -> BindDataUiModel.Value((page + 1).toString())
                }
                else -> indicator
            }
            // Each item clamps the breakpoint against its own property list, which may differ in
            // length from the row's.
            val itemIndex = item.properties.orEmpty().clampIndex(breakpointIndex)
            Box(
                modifier = getStateBlockElement(PseudoState(), itemIndex, item.properties)?.modifier ?: Modifier,
                contentAlignment = item.contentAlignments.getOrNull(itemIndex)?.default ?: androidx.compose.ui.Alignment.Center,
            ) {
                // Item texts always use a fresh default PseudoState, so pressed, hovered, focussed
                // or disabled styles never apply to them.
                TextComponent(
                    item.basicTextUiModel.copy(text = label),
                    breakpointIndex,
                    componentState,
                    PseudoState(),
                    onEventSent,
                )
            }
        }
    }
}
