/*
 * Converts a layout WhenModel into a WhenUiModel and decides at render time whether its conditions
 * hold. toWhenUiModel maps each domain predicate and its condition to a UI counterpart and
 * converts the children recursively. evaluate then builds, for each predicate, a left value from
 * the current width or offer position and a right value from the predicate. It compares the two
 * with the predicate's condition, and the block passes only when no predicate yields false.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.model.layout.EqualityCondition
import com.raltetia.core.model.layout.OrderableCondition
import com.raltetia.core.model.layout.PredicateModel
import com.raltetia.core.model.layout.WhenModel
import kotlin.math.ceil

/**
 * Breakpoint values are compared with the screen width in whole dp by evaluate, so they are
 * treated as dp widths.
 */
data class WhenUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val predicates: List<PredicateUiModel> = emptyList(),
    val breakpoints: Map<BreakPointUiModel, Int>,
    val children: List<UiModel>,
    val isDarkModeEnabled: Boolean,
) : UiModel()

/**
 * The same dark-mode flag is stored on this model and passed to every child conversion.
 */
fun WhenModel.toWhenUiModel(isDarkModeEnabled: Boolean) =
    WhenUiModel(
        // Each state block gets default general properties, whatever the model holds
        properties = properties?.map {
            BasicStateBlockUiModel(GeneralPropertiesUiModel(null, Modifier, null, null))
        },
        predicates = this.predicates.map { it.toPredicateUiModel() },
        breakpoints = transformBreakpoints(breakpoints),
        children = this.children.map {
            it.toUiModel(
                isDarkModeEnabled = isDarkModeEnabled
            )
        },
        isDarkModeEnabled = isDarkModeEnabled
    )

/**
 * The screen width and offer counts describe the current render, while isDarkModeEnabled is tested
 * directly by dark-mode predicates.
 */
fun WhenUiModel.evaluate(
    dpSize: DpSize,
    offerPosition: Int,
    totalOffer: Int,
    viewableItems: Int,
    isDarkModeEnabled: Boolean,
): Boolean {
    // Each predicate becomes one Boolean, and the left value depends only on its kind: the width,
    // the current page, or the raw offer position.
    val results = predicates.map { predicate ->
        val leftValue = when (predicate) {
            is PredicateUiModel.DarkModelUiModel -> null

            is PredicateUiModel.BreakpointUiModel -> dpSize.width.value.toInt()

            is PredicateUiModel.ProgressionUiModel -> {
                (offerPosition.toDouble() / viewableItems)
                    .toInt()
            }

            is PredicateUiModel.PositionUiModel -> {
                offerPosition
            }
        }
        val rightValue = when (predicate) {
            is PredicateUiModel.DarkModelUiModel -> null

            is PredicateUiModel.BreakpointUiModel -> {
                // The predicate's value is looked up as a named breakpoint, and an unrecognised
                // name or a breakpoint absent from the map leaves rightValue null, which makes the
                // comparison false.
                BreakPointUiModel.from(predicate.value).takeIf { it != null }?.let {
                    breakpoints[it]
                }
            }
            is PredicateUiModel.ProgressionUiModel -> {
                // The current page is truncated and the page count is rounded up. For example, 7 offers
                // with 2 viewable gives 4 pages, and offer position 5 is on page 2.
                val totalPages = ceil(totalOffer.toDouble() / viewableItems)
                    .toInt()
                // A negative target counts back from the last page, so -1 with 4 pages becomes 3.
                predicate.value.toInt().normalisedProgress(totalPages)
            }

            is PredicateUiModel.PositionUiModel -> {
                // A null value yields null and fails the predicate; -1 with 7 offers becomes 6,
                // the last zero-based position.
                predicate.value?.toInt()?.normalise(totalOffer)
            }
        }
        // Dark-mode predicates ignore both computed values and test only the flag.
        when (predicate) {
            is PredicateUiModel.DarkModelUiModel -> predicate.condition.evaluate(isDarkModeEnabled)

            is PredicateUiModel.BreakpointUiModel -> {
                predicate.condition.evaluate(
                    leftValue,
                    rightValue,
                )
            }

            is PredicateUiModel.PositionUiModel -> {
                predicate.condition.evaluate(
                    leftValue,
                    rightValue,
                )
            }

            is PredicateUiModel.ProgressionUiModel -> predicate.condition.evaluate(
                leftValue as Int,
                rightValue,
            )
        }
    }
    // An empty predicate list gives true, so a block without predicates always passes.
    return !results.contains(false)
}


/**
 * A null on either side returns false before the switch, so even IsNot fails when a value is
 * missing.
 */
private fun OrderableWhenUiCondition.evaluate(leftValue: Int?, rightValue: Int?): Boolean {
    if (leftValue == null || rightValue == null) return false
    return when (this) {
        OrderableWhenUiCondition.Is -> leftValue == rightValue
        OrderableWhenUiCondition.IsNot -> leftValue != rightValue
        OrderableWhenUiCondition.IsBelow -> leftValue < rightValue
        OrderableWhenUiCondition.IsAbove -> leftValue > rightValue
    }
}

/**
 * Is passes the flag through and IsNot inverts it.
 */
private fun EqualityWhenUiCondition.evaluate(value: Boolean): Boolean {
    return when (this) {
        EqualityWhenUiCondition.Is -> value
        EqualityWhenUiCondition.IsNot -> !value
    }
}

/**
 * Each domain predicate kind maps to exactly one UI kind, and its value is kept unchanged.
 */
private fun PredicateModel.toPredicateUiModel(): PredicateUiModel {
    return when (this) {
        is PredicateModel.Breakpoint -> PredicateUiModel.BreakpointUiModel(
            condition = toWhenUiCondition(this.condition),
            value = this.value,
        )
        is PredicateModel.Position -> PredicateUiModel.PositionUiModel(
            condition = toWhenUiCondition(this.condition),
            value = this.value,
        )
        is PredicateModel.Progression -> PredicateUiModel.ProgressionUiModel(
            condition = toWhenUiCondition(this.condition),
            value = this.value,
        )
        is PredicateModel.DarkModel -> PredicateUiModel.DarkModelUiModel(
            condition = toWhenUiCondition(this.condition),
            value = this.value,
        )
    }
}


/**
 * The overload used is chosen by the static type of the condition, orderable or equality.
 */
private fun toWhenUiCondition(condition: OrderableCondition): OrderableWhenUiCondition {
    return when (condition) {
        OrderableCondition.Is -> OrderableWhenUiCondition.Is
        OrderableCondition.IsNot -> OrderableWhenUiCondition.IsNot
        OrderableCondition.IsBelow -> OrderableWhenUiCondition.IsBelow
        OrderableCondition.IsAbove -> OrderableWhenUiCondition.IsAbove
    }
}

private fun toWhenUiCondition(condition: EqualityCondition): EqualityWhenUiCondition {
    return when (condition) {
        EqualityCondition.Is -> EqualityWhenUiCondition.Is
        EqualityCondition.IsNot -> EqualityWhenUiCondition.IsNot
    }
}

// Negative values count back from the end
private fun Int.normalise(totalOffer: Int) =
    if (this < 0) this + totalOffer else this

/**
 * Callers pass a page count here, not an offer count, so negatives count back from the last page.
 */
private fun Int.normalisedProgress(totalOffer: Int) =
    if (this < 0) this + totalOffer else this
