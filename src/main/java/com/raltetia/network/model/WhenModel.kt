/*
 * Serializable conditional node: predicates and children are required, transition optional; T
 * types the children.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WhenModel<T>(
    val predicates: List<WhenPredicate>,
    val transition: WhenTransition? = null,
    val children: List<T>,
)
