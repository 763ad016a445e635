/*
 * Closed set of predicates, each pairing a condition with a value.
 */
package com.raltetia.core.model.layout

sealed class PredicateModel {
    class Breakpoint(val condition: OrderableCondition, val value: String) : PredicateModel()
    class Progression(val condition: OrderableCondition, val value: String) : PredicateModel()
    class Position(val condition: OrderableCondition, val value: String?) : PredicateModel()
    /**
     * Only this case takes an EqualityCondition and a Boolean; Position alone allows a null value.
     */
    class DarkModel(val condition: EqualityCondition, val value: Boolean) : PredicateModel()
}
