/*
 * Serializable pair of strings, encoded under the field names name and value.
 */
package com.raltetia.roktux.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventNameValue (
    @SerialName("name")
    val name : String,
    @SerialName("value")
    val value : String,
)
