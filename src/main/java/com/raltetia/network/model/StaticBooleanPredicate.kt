/*
 * Pairs a boolean condition with a fixed Boolean value; neither field has a default, so both must
 * be present.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticBooleanPredicate(
    val condition: BooleanWhenCondition,
    val value: Boolean
)
