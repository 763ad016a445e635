/*
 * Maps serialized justification names to three enum constants; unlike FlexAlignment, it has no
 * stretch value.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlexJustification(val string: String) {
    /**
     * string repeats each SerialName, so code can read the wire name without a serializer.
     */
    @SerialName("center")
    Center(string = "center"),
    @SerialName("flex-start")
    FlexStart("flex-start"),
    @SerialName("flex-end")
    FlexEnd("flex-end")
}
