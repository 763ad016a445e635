/*
 * Pairs optional conditional layout styles with a required list of generic children for
 * serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles default to null and may be omitted; children has no default and must be present.
 */
@Serializable
public data class ScrollableRowModel<Children, Predicates>(
    val styles: LayoutStyle<
        ScrollableRowElements,
        ConditionalStyleTransition<ScrollableRowTransitions, Predicates>
        >? = null,
    val children: List<Children>
)
