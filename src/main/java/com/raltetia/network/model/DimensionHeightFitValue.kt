/*
 * Fit modes of a height, each one also keeping its JSON name in its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DimensionHeightFitValue(val string: String) {
    @SerialName("wrap-content") WrapContent("wrap-content"),
    @SerialName("fit-height") FitHeight("fit-height"),
}
