/*
 * Renders the offers as a horizontal pager with one page per offer, from index 0 up to
 * offerState.lastOfferIndex. The number of offers shown at once sets the page size, the
 * peek-through padding and how far a fling may travel. Render reports to the caller through
 * onEventSent: viewable-item changes, page swipes, current-offer changes and first load. When
 * targetOfferIndex changes, it scrolls by code, blocking user swipes and then moving focus back to
 * the carousel. Each page's own events are passed up, and response selections are marked
 * auto-selected when only one item is viewable.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CarouselDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CarouselDistributionUiModel> {

    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("LongMethod")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CarouselDistributionUiModel,
        modifier: Modifier,
        isActiveLayout: Boolean,
        offerState: OfferUiState,
        isLastOfferIdGenerated: Boolean,
        layoutIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // pageCount is a lambda, so the page count follows lastOfferIndex as it grows; for
        // example, a lastOfferIndex of 2 gives pages 0, 1 and 2.
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = { offerState.lastOfferIndex + 1 },
        )
        // Feeds userScrollEnabled and is false only while a scroll started by code is animating,
        // so a user swipe cannot fight that animation.
        var pagerVisible by remember { mutableStateOf(true) }
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()
        // Holds 0 until onSizeChanged reports the measured width; the update recomposes and passes
        // the real width to getPagePadding.
        var pagerWidth by remember { mutableIntStateOf(0) }
        val viewableItems = getViewableItems(layoutIndex, model.viewableItems, offerState.lastOfferIndex)

        // This runs in an effect keyed on viewableItems, so it is sent when the count changes, not
        // on every recomposition.
        LaunchedEffect(viewableItems) {
            onEventSent(LayoutContract.LayoutEvent.ViewableItemsChanged(viewableItems))
        }

        val containerProperties =
            modifierFactory.createContainerUiProperties(model.containerProperties, layoutIndex, isActiveLayout)

        // snapshotFlow emits the first page and then only changed page values, so each distinct
        // page becomes one LayoutVariantSwiped event.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onEventSent(LayoutContract.LayoutEvent.LayoutVariantSwiped(page))
            }
        }

        // Restarts whenever targetOfferIndex changes. The work goes to the composition-scoped
        // coroutineScope, so a running animation is not cancelled when the key changes again.
        LaunchedEffect(offerState.targetOfferIndex) {
            coroutineScope.launch {
                // Nothing happens when the pager is already on the target, as on first composition
                // with target 0 and page 0.
                if (offerState.targetOfferIndex != pagerState.currentPage) {
                    pagerVisible = false
                    pagerState.animateScrollToPage(offerState.targetOfferIndex)
                    // SetCurrentOffer is sent only after the animation finishes, and swipes are
                    // enabled again right after.
                    onEventSent(LayoutContract.LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
                    pagerVisible = true
                    // Clear focus, then refocus the carousel after a short delay
                    focusManager.clearFocus(force = true)
                    delay(10)
                    focusRequester.requestFocus()
                }
            }
        }

        Box(
            modifier =
                Modifier
                    .semantics {
                        // The description is read from offerState, so it follows the current offer
                        // state.
                        this.contentDescription = offerState.getOfferDescription()
                    }.focusRequester(focusRequester)
                    .focusable(),
            contentAlignment = Alignment.TopStart,
        ) {
            // PagerSnapDistance.atMost(viewableItems) limits one fling to that many pages; with 2
            // viewable items, a fling moves at most two pages. Every page renders a
            // MarketingUiModel whose offerState has targetOfferIndex set to that page's index.
            HorizontalPager(
                state = pagerState,
                modifier =
                    modifierFactory
                        .createModifier(
                            model.ownModifiers,
                            model.conditionalTransitionModifiers,
                            layoutIndex,
                            isActiveLayout,
                            isLastOfferIdGenerated,
                            offerState,
                        ).then(modifier)
                        .onSizeChanged { pagerWidth = it.width },
                verticalAlignment = BiasAlignment.Vertical(containerProperties.alignmentBias),
                pageSize = viewableItems.getPageSize(),
                contentPadding =
                    getPagePadding(
                        layoutIndex,
                        pagerWidth,
                        model.peekThroughSizeUiModel,
                        viewableItems,
                    ),
                pageSpacing = containerProperties.gap ?: 0.dp,
                flingBehavior =
                    PagerDefaults.flingBehavior(
                        state = pagerState,
                        pagerSnapDistance = PagerSnapDistance.atMost(viewableItems),
                    ),
                userScrollEnabled = pagerVisible,
            ) { page ->
                factory.CreateComposable(
                    LayoutSchemaUiModel.MarketingUiModel(),
                    Modifier,
                    isActiveLayout,
                    offerState.copy(
                        targetOfferIndex = page,
                        viewableItems = viewableItems,
                    ),
                    isLastOfferIdGenerated,
                    layoutIndex,
                ) {
                    // Page events are sent from a launched coroutine, so onEventSent runs after
                    // the page's callback returns rather than inside it.
                    coroutineScope.launch {
                        // Only with exactly one viewable item is a selection flagged as
                        // auto-selected; with two or more, the event is passed on unchanged.
                        if (it is LayoutContract.LayoutEvent.ResponseOptionSelected &&
                            viewableItems == 1
                        ) {
                            onEventSent(it.copy(isAutoSelected = true))
                        } else {
                            onEventSent(it)
                        }
                    }
                }
            }
            // The Unit key makes this run once each time the Box enters composition, so
            // FirstOfferLoaded is sent once, not on recomposition.
            LaunchedEffect(Unit) {
                onEventSent(LayoutContract.LayoutEvent.FirstOfferLoaded)
            }
        }
    }
}
