/*
 * Pairs a required text value with optional layout styles, decoded through kotlinx.serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if value is absent, while a missing styles key becomes null.
 */
@Serializable
data class BasicTextModel(
    @SerialName("styles")
    val styles: LayoutStyle<BasicTextElements>? = null,
    @SerialName("value")
    val value: String,
)
