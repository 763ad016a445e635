/*
 * Represents a width as a percentage, fixed value or fit setting, and kotlinx.serialization picks
 * the subclass from the serial name in its class discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DimensionWidthValue {

    @Serializable
    @SerialName("percentage")
    data class Percentage(val value: Float) : DimensionWidthValue()

    @Serializable
    @SerialName("fixed")
    data class Fixed(val value: Float) : DimensionWidthValue()

    /**
     * Unlike the other two variants, Fit holds a DimensionWidthFitValue rather than a Float.
     */
    @Serializable
    @SerialName("fit")
    data class Fit(val value: DimensionWidthFitValue) : DimensionWidthValue()
}
