/*
 * Maps serialized cross-axis alignment names to enum constants, and keeps each wire name in
 * string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlexAlignment(val string: String) {
    /**
     * Decoding matches the SerialName rather than the constant name, so the wire value stays
     * lowercase "center".
     */
    @SerialName("center")
    Center(string = "center"),
    @SerialName("flex-start")
    FlexStart("flex-start"),
    @SerialName("flex-end")
    FlexEnd("flex-end"),
    @SerialName("stretch")
    Stretch("stretch")
}
