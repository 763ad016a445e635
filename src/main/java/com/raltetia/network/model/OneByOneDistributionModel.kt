/*
 * Serializable model pairing a required transition with optional layout styles, which default to
 * null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionModel(
    val styles: LayoutStyle<OneByOneDistributionElements>? = null,
    val transition: Transition,
)
