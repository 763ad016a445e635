/*
 * Rules the components share: the node whose layout properties apply to a child, the when
 * predicates, and the distributions' page sizes.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.EqualityWhenUiCondition
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.OrderableWhenUiCondition
import com.raltetia.modelmapper.uimodel.PeekThroughSizeUiModel
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/** A when node places its first child as if it stood in its place. */
fun LayoutSchemaUiModel.findWrappedChild(): LayoutSchemaUiModel =
    if (this is LayoutSchemaUiModel.WhenUiModel) children.firstOrNull()?.findWrappedChild() ?: this else this

/** Whether every predicate holds for this breakpoint, colour mode and offer state. */
fun evaluateWhenPredicates(
    predicates: ImmutableList<WhenUiPredicate>,
    breakpointIndex: Int,
    isDarkMode: Boolean,
    offerState: OfferUiState,
): Boolean = predicates.all { predicate ->
    when (predicate) {
        is WhenUiPredicate.Breakpoint ->
            predicate.condition.holds(breakpointIndex, offerState.breakpoints.keys.indexOf(predicate.value))
        is WhenUiPredicate.Position -> {
            val position = when (predicate.value) {
                "first" -> 0
                "last" -> offerState.lastOfferIndex
                else -> predicate.value?.toIntOrNull() ?: return@all false
            }
            predicate.condition.holds(offerState.currentOfferIndex, position)
        }
        is WhenUiPredicate.Progression -> {
            val target = predicate.value.toIntOrNull() ?: return@all false
            predicate.condition.holds(offerState.currentOfferIndex, if (target < 0) offerState.lastOfferIndex + 1 + target else target)
        }
        is WhenUiPredicate.CustomState ->
            predicate.condition.holds(offerState.customState[predicate.key] ?: 0, predicate.value)
        is WhenUiPredicate.DarkMode -> (isDarkMode == predicate.value) == (predicate.condition == EqualityWhenUiCondition.Is)
        is WhenUiPredicate.StaticString -> (predicate.input == predicate.value) == (predicate.condition == EqualityWhenUiCondition.Is)
        is WhenUiPredicate.StaticBoolean ->
            predicate.value == (predicate.condition == com.raltetia.modelmapper.uimodel.BooleanWhenUiCondition.IsTrue)
        is WhenUiPredicate.CreativeCopy ->
            offerState.creativeCopy.containsKey(predicate.value) ==
                (predicate.condition == com.raltetia.modelmapper.uimodel.ExistenceWhenUiCondition.Exists)
    }
}

private fun OrderableWhenUiCondition.holds(actual: Int, expected: Int): Boolean = when (this) {
    OrderableWhenUiCondition.Is -> actual == expected
    OrderableWhenUiCondition.IsNot -> actual != expected
    OrderableWhenUiCondition.IsBelow -> actual < expected
    OrderableWhenUiCondition.IsAbove -> actual > expected
}

/** Offers shown at once at this breakpoint, at most all of them. */
fun getViewableItems(breakpointIndex: Int, viewableItems: ImmutableList<Int>, lastOfferIndex: Int): Int =
    (viewableItems.getOrNull(breakpointIndex) ?: viewableItems.lastOrNull() ?: 1).coerceIn(1, lastOfferIndex + 1)

/** Each page a pager shows takes an equal share of its width. */
fun Int.getPageSize(): PageSize = object : PageSize {
    override fun androidx.compose.ui.unit.Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        (availableSpace - pageSpacing * (this@getPageSize - 1)) / this@getPageSize
}

/** The room left at the end for the next offer to peek through. */
@Composable
fun getPagePadding(
    breakpointIndex: Int,
    pagerWidth: Int,
    peekThroughSize: ImmutableList<PeekThroughSizeUiModel>,
    viewableItems: Int,
): PaddingValues {
    val peek = peekThroughSize.getOrNull(breakpointIndex) ?: peekThroughSize.lastOrNull()
    val end = when (peek) {
        is PeekThroughSizeUiModel.Fixed -> peek.value.dp
        is PeekThroughSizeUiModel.Percentage -> with(LocalDensity.current) { (pagerWidth * peek.value / 100f).toDp() }
        null -> 0.dp
    }
    return PaddingValues(end = end)
}

fun contentDescription(offerState: OfferUiState): String = offerState.getOfferDescription()
