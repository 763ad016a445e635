/*
 * Sealed serializable transition type whose subclasses are chosen polymorphically by a
 * discriminator value.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Transition {
    /**
     * The SerialName "FadeInOut" is the discriminator value that selects this subclass, carrying
     * its fade settings.
     */
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(
        val settings: FadeInOutTransitionSettings,
    ) : Transition()
}
