/*
 * Layout display presets, each serialized under an uppercase name that string also holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LayoutDisplayPreset(val string: String) {
    @SerialName(value = "FULLSCREEN")
    FullScreen("FULLSCREEN"),
    @SerialName(value = "EMBEDDED")
    Embedded("EMBEDDED"),
    @SerialName(value = "BOTTOMSHEET")
    BottomSheet("BOTTOMSHEET");
}
