/*
 * Shows offers in a horizontal pager whose page count is read from componentState.totalOffer, and
 * reports progress to the caller through onEventSent. A single currentOffer state links the parts.
 * When the pager settles on a page, it writes that page into currentOffer. When an offer asks to
 * advance, it writes the next index, and a separate effect then scrolls the pager to that index.
 * Page width, snap distance, peek-through padding and the spoken page count are all derived from
 * the viewable-items count for the breakpoint.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltetia.api.MarketingEntry
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.CarouselUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.PeekThroughSizeUiModel
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.roktsdk.di.LocalSdkProvider

import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Number of pages kept composed on each side beyond the viewport, so neighbouring offers stay
 * alive while off screen.
 */
private const val OFFSCREEN_PAGE_COUNT = 5
private const val SNAP_VELOCITY_THRESHOLD = 20
/**
 * The two placeholders are filled with the current page group and the total group count, not with
 * raw offer indices.
 */
private const val ACCESSIBILITY_READOUT_TEXT = "Page %d of %d"

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
@Composable
internal fun Carousel(
    uiModel: CarouselUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Fails with IllegalStateException when the SDK provider has no MarketingEntry feature
    // registered, because every page is rendered through it.
    val marketingEntry = checkNotNull(LocalSdkProvider.current.features[MarketingEntry::class.java] as? MarketingEntry) {
        "Unable to find '${MarketingEntry::class.java}' feature."
    }
    // Clamps the breakpoint to the last properties index, and falls back to 0 when properties are
    // null or empty. For example, with 3 properties and breakpoint 5 the index becomes 2.
    val intBreakpointIndex = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        uiModel.properties?.size?.minus(1) ?: 0
    } else {
        0
    }

    // pageCount is a lambda, so a change to totalOffer is picked up without recreating the state.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { componentState.totalOffer },
    )
    // Written both by the settle collector and by the offer callback; index 0 is the starting
    // offer.
    val currentOffer = remember { mutableStateOf(0) }
    val focusRequester = remember { FocusRequester() }

    // track the page the pager settles on
    LaunchedEffect(pagerState) {
        // Emits each time the settled page changes and mirrors it into currentOffer, so padding
        // and the accessibility text follow user swipes.
        snapshotFlow { pagerState.currentPage }.collect {
            currentOffer.value = it
            onEventSent(Event.OfferLoaded(it, getViewableItems(breakpointIndex, uiModel.viewableItems)))
        }
    }

    // scroll to and focus an offer selected outside the pager
    LaunchedEffect(currentOffer.value) {
        // Skips offer 0, offers the pager already shows, and layouts with more than one viewable
        // item. Only single-item layouts advance programmatically.
        if (currentOffer.value > 0 && currentOffer.value != pagerState.currentPage &&
            shouldAllowNavigateToNext(breakpointIndex, uiModel.viewableItems)
        ) {
            // Runs in the SDK scope rather than this effect's scope. Focus moves only after the
            // animation finishes, so assistive technology lands on the new offer.
            sdkState.coroutineScope.launch {
                pagerState.animateScrollToPage(currentOffer.value)
                focusRequester.requestFocus()
            }
        }
    }

    // Width in pixels from the last layout pass; it starts at 0, so percentage peek-through is
    // zero until the first measurement.
    val viewWidth = remember { mutableStateOf(0) }

    val trCarouselModifier = Modifier
        .semantics {
            // Reads currentOffer inside the semantics block, so the description updates as the
            // offer changes.
            contentDescription = getAccessibilityDescription(currentOffer, breakpointIndex, uiModel, componentState)
        }
        .focusRequester(focusRequester)
        .focusable()

    Box(
        modifier = trCarouselModifier,
        contentAlignment = Alignment.TopStart
    ) {
        val propertiesModifier = uiModel.properties?.getOrNull(intBreakpointIndex)?.default?.modifier ?: Modifier

        val hPagerModifier =
            modifier
                .then(propertiesModifier)
                .onSizeChanged {
                    viewWidth.value = it.width
                }

        // Uses the clamped index, unlike the pager sizing calls, which receive the raw
        // breakpointIndex.
        val verticalAlignment = uiModel.contentAlignments[intBreakpointIndex].default
        val pageSize = carouselPageSize(breakpointIndex, uiModel.viewableItems)
        val contentPadding = getPeekThroughDimension(
            breakpointIndex = breakpointIndex,
            viewWidth = viewWidth.value,
            peekThroughSizes = uiModel.peekThroughSize,
            density = LocalDensity.current,
            currentOffer = currentOffer.value,
            totalOffer = componentState.totalOffer,
            viewableItemsList = uiModel.viewableItems
        )
        val pageSpacing = uiModel.gaps?.getOrNull(intBreakpointIndex)?.default ?: 0.dp
        // Limits a fling to at most one page group, for example 3 pages when 3 items are viewable.
        val flingBehaviour = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(
                getViewableItems(breakpointIndex, uiModel.viewableItems)
            )
        )

        HorizontalPager(
            modifier = hPagerModifier,
            state = pagerState,
            contentPadding = contentPadding,
            pageSize = pageSize,
            beyondViewportPageCount = OFFSCREEN_PAGE_COUNT,
            pageSpacing = pageSpacing,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehaviour
        ) { page ->

            marketingEntry.Composable(
                page,
                { closeSelection ->
                    when {
                        // A close request wins. On the last page of a single-item layout,
                        // NoMoreOffers is sent, for example on page 2 of 3 offers. Otherwise the
                        // next index is stored, which triggers the scroll effect above.
                        closeSelection -> onEventSent(Event.CloseSelection)
                        componentState.totalOffer == page + 1 && shouldAllowNavigateToNext(breakpointIndex, uiModel.viewableItems) -> {
                            onEventSent(Event.NoMoreOffers)
                        }
                        else -> {
                            currentOffer.value = page + 1
                        }
                    }
                },
                { onEventSent(it) }
            )

            // Keyed per page composition, so each page that enters composition sends
            // FirstOfferLoaded.
            LaunchedEffect(Unit) {
                onEventSent(Event.FirstOfferLoaded)
            }
        }
    }
}

private fun getAccessibilityDescription(
    currentOffer: MutableState<Int>,
    breakpointIndex: Int,
    uiModel: CarouselUiModel,
    componentState: ComponentState
): String {
    // Converts offer indices into page groups. With 2 viewable items, currentOffer 3 and 5 offers,
    // ceil(1.5)+1 = 3 and ceil(2.5) = 3, giving "Page 3 of 3". Formatting uses the default locale.
    return String.format(
        ACCESSIBILITY_READOUT_TEXT,
        (ceil(currentOffer.value.toDouble() / getViewableItems(breakpointIndex, uiModel.viewableItems)
            .toDouble()).toInt()) + 1,
        ceil(componentState.totalOffer.toDouble() / getViewableItems(breakpointIndex, uiModel.viewableItems)
            .toDouble()).toInt()
    )
}

// Navigation is allowed only if at most one viewable item is defined for the current breakpoint.
internal fun shouldAllowNavigateToNext(breakpointIndex: Int, viewableItemsList: List<Int>): Boolean {
    // An empty list counts as single-item navigation. An out-of-range breakpoint uses the last
    // entry.
    return if (viewableItemsList.isEmpty()) {
        true
    } else {
        viewableItemsList[
            if (breakpointIndex > viewableItemsList.size - 1) {
                viewableItemsList.size - 1
            } else {
                breakpointIndex
            }
        ] <= 1
    }
}

private fun carouselPageSize(breakpointIndex: Int, viewableItemsList: List<Int>): PageSize {
    return object : PageSize {
        override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
            // Splits the available width evenly, ignoring pageSpacing. With integer division, 1000
            // px over 3 items gives 333 px.
            return availableSpace / getViewableItems(breakpointIndex, viewableItemsList)
        }
    }
}

@Composable
private fun getPeekThroughDimension(
    breakpointIndex: Int,
    viewWidth: Int,
    peekThroughSizes: List<PeekThroughSizeUiModel>,
    density: Density,
    currentOffer: Int,
    totalOffer: Int,
    viewableItemsList: List<Int>
): PaddingValues {
    val viewableItems = getViewableItems(breakpointIndex, viewableItemsList)

    // Without peek-through sizes there is no padding at all, so neighbouring offers never show.
    if (peekThroughSizes.isEmpty()) {
        return PaddingValues(0.dp)
    }

    // Same clamping as elsewhere: breakpoints past the end reuse the last size.
    val peekThroughSize = peekThroughSizes[
        if (breakpointIndex > peekThroughSizes.size - 1) {
            peekThroughSizes.size - 1
        } else {
            breakpointIndex
        }
    ]

    val peekThroughDP: Dp = when (peekThroughSize) {
        is PeekThroughSizeUiModel.Fixed -> peekThroughSize.value.dp
        is PeekThroughSizeUiModel.Percentage -> {
            val percentage = peekThroughSize.value
            // Takes the percentage of the measured pixel width, then converts it to Dp with the
            // current density.
            val percentageSize = viewWidth * (percentage / 100)
            with(density) { percentageSize.toDp() }
        }
    }

    // Start padding is removed on the first offer, and in multi-item layouts also while still
    // within the first group. End padding is removed once the last group or last offer is shown.
    // With 1 viewable item and 4 offers, offer 0 peeks only at the end and offer 3 peeks only at
    // the start.
    return PaddingValues(
        start = if (currentOffer == 0 || (viewableItems > 1 && currentOffer <= viewableItems)) 0.dp else peekThroughDP,
        end = if ((viewableItems > 1 && (currentOffer + viewableItems) >= totalOffer) ||
            (viewableItems == 1 && currentOffer >= totalOffer - 1)
        ) 0.dp else peekThroughDP
    )
}
