package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization knows all six subclasses below for polymorphic decoding, and a
 * when over this type can be exhaustive without an else branch.
 */
@Serializable
public sealed class OuterLayoutWhenPredicate {

    /**
     * The SerialName string is the type discriminator written to and matched against serialized
     * data, so changing it stops existing payloads from decoding to this variant.
     */
    @Serializable
    @SerialName(value = "StaticBoolean")
    public data class StaticBoolean(
        val predicate: StaticBooleanPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName(value = "StaticString")
    public data class StaticString(
        val predicate: StaticStringPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName(value = "DarkMode")
    public data class DarkMode(
        val predicate: DarkModePredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName(value = "Breakpoint")
    public data class Breakpoint(
        val predicate: BreakpointPredicate,
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName(value = "CustomState")
    public data class CustomState(
        val predicate: CustomStatePredicate,
    ) : OuterLayoutWhenPredicate()

    /**
     * Each variant wraps exactly one predicate, and a new variant needs a SerialName that no other
     * variant uses.
     */
    @Serializable
    @SerialName(value = "Progression")
    public data class Progression(
        val predicate: ProgressionPredicate,
    ) : OuterLayoutWhenPredicate()
}
