/*
 * Serializable scrollable column: optional styles, null by default, with predicate-driven
 * transitions, plus a required list of generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnModel<out Children, out Predicates>(
    val styles: LayoutStyle<
        ScrollableColumnElements,
        ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>
        >? = null,
    val children: List<Children>,
)
