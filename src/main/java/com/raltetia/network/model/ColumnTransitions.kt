/*
 * Wraps an optional ColumnStyle as own, decoding to null when the field is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnTransitions(
    val own: ColumnStyle? = null,
)
