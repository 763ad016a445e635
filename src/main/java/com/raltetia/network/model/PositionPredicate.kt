/*
 * An orderable comparison of a position against a value given as a string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(val condition: OrderableWhenCondition, val value: String)
