/*
 * Sealed serializable union holding exactly one of four predicate types; kotlinx.serialization
 * picks the subclass when decoding from the discriminator value given by each @SerialName.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class WhenPredicate {

    /**
     * These strings are the wire discriminators, so changing one breaks decoding of existing
     * payloads.
     */
    @SerialName("Breakpoint")
    @Serializable
    data class Breakpoint(val predicate: BreakpointPredicate) : WhenPredicate()

    @SerialName("DarkMode")
    @Serializable
    data class DarkMode(val predicate: DarkModePredicate) : WhenPredicate()

    @SerialName("Position")
    @Serializable
    data class Position(val predicate: PositionPredicate) : WhenPredicate()

    @SerialName("Progression")
    @Serializable
    data class Progression(val predicate: ProgressionPredicate) : WhenPredicate()
}
