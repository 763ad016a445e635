/*
 * Pairs an equality condition with the boolean that dark mode is compared against.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DarkModePredicate(val condition: EqualityWhenCondition, val value: Boolean)
