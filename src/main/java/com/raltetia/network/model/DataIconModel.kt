/*
 * Serializable icon element with a required icon key and optional conditional styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Input without styles decodes as null, but input without iconKey fails.
 */
@Serializable
data class DataIconModel<Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? = null,
    val iconKey: String,
)
