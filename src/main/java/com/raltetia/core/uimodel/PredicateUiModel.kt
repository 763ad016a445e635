/*
 * A closed set of UI predicate variants, each pairing a condition with a value; dark mode pairs an
 * equality condition with a Boolean, the others pair orderable conditions with strings.
 */
package com.raltetia.core.uimodel

sealed class PredicateUiModel {
    class BreakpointUiModel(
        val condition: OrderableWhenUiCondition,
        val value: String,
    ) : PredicateUiModel()

    /**
     * The only variant whose value may be null.
     */
    class PositionUiModel(
        val condition: OrderableWhenUiCondition,
        val value: String?,
    ) : PredicateUiModel()

    class ProgressionUiModel(
        val condition: OrderableWhenUiCondition,
        val value: String,
    ) : PredicateUiModel()

    class DarkModelUiModel(
        val condition: EqualityWhenUiCondition,
        val value: Boolean,
    ) : PredicateUiModel()
}
