/*
 * Decodes a font style name into Normal or Italic by matching the lowercase wire names exactly.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontStyle(val string: String) {
    @SerialName("normal")
    Normal(string = "normal"),
    @SerialName("italic")
    Italic("italic")
}
