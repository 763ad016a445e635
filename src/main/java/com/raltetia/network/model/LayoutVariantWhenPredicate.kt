/*
 * Models the conditions that pick a layout variant as a closed set of kinds. Each kind wraps one
 * predicate model, so kotlinx.serialization can encode and decode them polymorphically by serial
 * name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serializer knows every subclass, and a `when` over it can be
 * exhaustive without an else branch.
 */
@Serializable
public sealed class LayoutVariantWhenPredicate {
    /**
     * The encoded discriminator must match the SerialName string, not the class name, so renaming
     * it changes the wire format.
     */
    @Serializable
    @SerialName("Breakpoint")
    public data class Breakpoint(val predicate: BreakpointPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    public data class CreativeCopy(val predicate: CreativeCopyPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    public data class CustomState(val predicate: CustomStatePredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    public data class DarkMode(val predicate: DarkModePredicate) : LayoutVariantWhenPredicate()

    /**
     * Only this kind takes a generic predicate, fixed to LayoutVariantDomainStateKey.
     */
    @Serializable
    @SerialName("DomainState")
    public data class DomainState(val predicate: DomainStatePredicate<LayoutVariantDomainStateKey>) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Position")
    public data class Position(val predicate: PositionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Progression")
    public data class Progression(val predicate: ProgressionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    public data class StaticBoolean(val predicate: StaticBooleanPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    public data class StaticString(val predicate: StaticStringPredicate) : LayoutVariantWhenPredicate()
}
