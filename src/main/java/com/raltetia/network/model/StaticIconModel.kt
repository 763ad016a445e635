package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Static Icon Schema for deserialisation
 */
@Serializable
data class StaticIconModel<Predicates>(
    val styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, Predicates>>? = null,
    val name: String,
    val description: String? = null
)
