/*
 * Comparison of a boolean predicate, written in JSON as is or is-not.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
enum class BooleanWhenCondition {
    @SerialName("is") Is,
    @SerialName("is-not") IsNot,
}
