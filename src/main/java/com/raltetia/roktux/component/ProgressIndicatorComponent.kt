/*
 * Renders a row of page indicators that tracks progress through a sequence of offers. Render turns
 * the offer count and the number of offers shown at once into a page count. It builds one label
 * per page from the bound indicator text, then draws each page from a chosen start page onward.
 * IndicatorItemComponent draws each page with a seen, active or plain style, resolved against the
 * plain indicator. The row is exposed to accessibility as a single node.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

import com.raltetia.modelmapper.data.BindData
import com.raltetia.modelmapper.data.BindState
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressIndicatorItemUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressIndicatorUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlin.math.ceil

internal class ProgressIndicatorComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<ProgressIndicatorUiModel> {

    /**
     * Filled with the current and last offer indexes shifted by one, so they read as one-based
     * positions.
     */
    private val offerProgressFormat = "Offer %d of %d"

    @Suppress("LongParameterList")
    @Composable
    override fun Render(
        model: ProgressIndicatorUiModel,
        modifier: Modifier,
        isVisible: Boolean,
        offerState: OfferUiState,
        isHighlighted: Boolean,
        index: Int,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        // startPosition counts from one, so it is shifted to a zero-based page index; a
        // startPosition of 2 gives 1, and page 0 is never drawn.
        val startIndex = remember(model.startPosition) { model.startPosition - 1 }
        // Nothing is drawn while the current offer index is still below that start page.
        if (offerState.currentOfferIndex < startIndex) return

        val properties = with(modifierFactory) {
            model.containerProperties.createContainerUiProperties(
                index,
                isVisible,
            )
        }
        // Pages round up so a partly filled last page still counts: lastOfferIndex 4 with
        // viewableItems 2 gives ceil(5 / 2.0) = 3 pages.
        val pageCount = remember(offerState.lastOfferIndex + 1, offerState.viewableItems) {
            ceil((offerState.lastOfferIndex + 1).toDouble() / offerState.viewableItems).toInt()
        }
        // Labels are indexed by absolute page: OFFER_POSITION gives "1", "2", "3" for three pages,
        // a fixed value repeats its text, and Undefined yields null, so the component renders
        // nothing.
        val list = remember(model, pageCount) {
            when (val indicatorText = model.indicatorText) {
                is BindData.State -> {
                    when (indicatorText.state) {
                        BindState.OFFER_POSITION -> {
                            (1..pageCount).map { it.toString() }
                        }
                    }
                }
                is BindData.Value -> {
                    List(pageCount) { indicatorText.text }
                }
                is BindData.Undefined -> null
            }
        } ?: return

        LazyRow(
            modifier = with(modifierFactory) {
                model.ownModifiers.createModifier(
                    model.conditionalTransitionModifiers,
                    index,
                    isVisible,
                    isHighlighted,
                    offerState,
                )
            }.then(modifier).semantics(mergeDescendants = true) { }
                .clearAndSetSemantics {
                    // The merged descendants are replaced either by nothing visible to
                    // accessibility services or by one description for the whole row.
                    if (model.accessibilityHidden) {
                        invisibleToUser()
                    } else {
                        contentDescription = String.format(
                            format = offerProgressFormat,
                            offerState.currentOfferIndex + 1,
                            offerState.lastOfferIndex + 1,
                        )
                    }
                },
            horizontalArrangement = properties.horizontalArrangement,
            verticalAlignment = BiasAlignment.Vertical(properties.alignmentBias),
        ) {
            // Only pages from startIndex onward get a slot, so position is offset by startIndex
            // both for the label and for the page comparison. The current page is
            // ceil(currentOfferIndex / viewableItems): currentOfferIndex 3 with viewableItems 2
            // gives ceil(1.5) = 2. Pages 0 and 1 are seen, page 2 is active and later pages are
            // plain.
            items(pageCount - startIndex) { position ->
                // Pages before the current one use the seen indicator, the current page the active one
                val seenIndicator =
                    if (startIndex + position < ceil(offerState.currentOfferIndex.toDouble() / offerState.viewableItems)) {
                        // Earlier pages fall back to the plain indicator when no seen style is
                        // set.
                        model.seenIndicator ?: model.indicator
                    } else if (startIndex + position == ceil(offerState.currentOfferIndex.toDouble() / offerState.viewableItems).toInt()) {
                        // The active page tries its own style, then the seen style, then the plain
                        // one.
                        model.activeIndicator ?: model.seenIndicator ?: model.indicator
                    } else {
                        model.indicator
                    }
                // The plain indicator is always passed as the base, so a seen or active style is
                // resolved against it.
                IndicatorItemComponent(
                    model = seenIndicator,
                    baseModel = model.indicator,
                    text = list[position + startIndex],
                    isVisible = isVisible,
                    isHighlighted = isHighlighted,
                    index = index,
                    offerState = offerState,
                    onEventSent = onEventSent,
                )
            }
        }
    }

    /**
     * Draws one indicator as a box aligned by the resolved container biases. The chosen model's
     * container properties, modifiers and text styles are each resolved with baseModel's as a
     * second source.
     */
    @Suppress("LongParameterList")
    @Composable
    private fun IndicatorItemComponent(
        model: ProgressIndicatorItemUiModel,
        baseModel: ProgressIndicatorItemUiModel,
        text: String,
        isVisible: Boolean,
        isHighlighted: Boolean,
        index: Int,
        offerState: OfferUiState,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        val properties = with(modifierFactory) {
            model.containerProperties.createContainerUiProperties(
                index,
                isVisible,
                baseModel.containerProperties,
            )
        }
        val modifier = with(modifierFactory) {
            model.ownModifiers.createModifier(
                model.conditionalTransitionModifiers,
                index,
                isVisible,
                isHighlighted,
                offerState,
                baseModel.ownModifiers,
            )
        }.semantics(mergeDescendants = true) { }
        Box(
            modifier = modifier,
            contentAlignment = BiasAlignment(
                properties.arrangementBias,
                properties.alignmentBias,
            ),
        ) {
            // An empty label leaves only the styled box, with no text style lookup and no Text.
            if (text.isNotEmpty()) {
                val state = with(modifierFactory) {
                    createTextStyle(
                        text,
                        model.textStyles,
                        index,
                        isVisible,
                        isHighlighted,
                        offerState,
                        innerStyleBlocks = baseModel.textStyles,
                        textWrap = false,
                        onEventSent = onEventSent,
                    )
                }
                Text(
                    text = state.value,
                    style = state.textStyle,
                )
            }
        }
    }
}
