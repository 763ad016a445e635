/*
 * Serializable enum of three link-opening targets; each SerialName matches that constant's string
 * property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkOpenTarget(val string: String) {
    @SerialName("internally")
    Internally("internally"),
    @SerialName("externally")
    Externally("externally"),
    @SerialName("passthrough")
    Passthrough("passthrough");
}
