/*
 * Sealed serializable set of entry transitions, where the serial name selects the subclass during
 * decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class InTransition {
    @Serializable
    @SerialName(value = "FadeIn")
    public data class FadeIn(val settings: FadeInTransitionSettings) : InTransition()
}
