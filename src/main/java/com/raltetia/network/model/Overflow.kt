/*
 * Decodes "hidden" or "visible" into an enum whose string holds that same text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Overflow(val string: String) {
    @SerialName("hidden")
    Hidden("hidden"),

    @SerialName("visible")
    Visible("visible"),

    @SerialName("scroll")
    Scroll("scroll"),

    @SerialName("auto")
    Auto("auto")
}
