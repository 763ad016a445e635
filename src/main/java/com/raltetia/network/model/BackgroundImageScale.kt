/*
 * How a background image is scaled, written in JSON as crop, fit or fill.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BackgroundImageScale {
    @SerialName("crop") Crop,
    @SerialName("fit") Fit,
    @SerialName("fill") Fill,
}
