/*
 * Closed set of predicates, each pairing a condition with the value it is tested against; because
 * the class is sealed, a `when` over them can be exhaustive.
 */
package com.raltetia.modelmapper.uimodel

sealed class WhenUiPredicate {
    data class CreativeCopy(val condition: ExistenceWhenUiCondition, val value: String) : WhenUiPredicate()

    data class StaticString(val condition: EqualityWhenUiCondition, val input: String, val value: String) :
        WhenUiPredicate()

    data class StaticBoolean(val condition: BooleanWhenUiCondition, val value: Boolean) : WhenUiPredicate()

    data class DarkMode(val condition: EqualityWhenUiCondition, val value: Boolean) : WhenUiPredicate()

    /**
     * Position is the only variant whose value may be null.
     */
    data class Position(val condition: OrderableWhenUiCondition, val value: String?) : WhenUiPredicate()

    data class Breakpoint(val condition: OrderableWhenUiCondition, val value: String) : WhenUiPredicate()

    /**
     * CustomState also holds a key alongside its integer value.
     */
    data class CustomState(val condition: OrderableWhenUiCondition, val key: String, val value: Int) :
        WhenUiPredicate()

    data class Progression(val condition: OrderableWhenUiCondition, val value: String) : WhenUiPredicate()
}
