/*
 * Nine anchor positions for a background image, read from and written as lowercase hyphenated
 * names such as bottom-left.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BackgroundImagePosition {
    @SerialName("top") Top,
    @SerialName("center") Center,
    @SerialName("bottom") Bottom,
    @SerialName("bottom-left") BottomLeft,
    @SerialName("bottom-right") BottomRight,
    @SerialName("left") Left,
    @SerialName("right") Right,
    @SerialName("top-left") TopLeft,
    @SerialName("top-right") TopRight,
}
