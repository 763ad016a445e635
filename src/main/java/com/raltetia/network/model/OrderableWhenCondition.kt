/*
 * Lists the comparison conditions an orderable when-rule can use, each decoded from a lowercase,
 * hyphenated string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumEntryName")
@Serializable
enum class OrderableWhenCondition(val string: String) {
    /**
     * SerialName sets the wire text, and the string property holds the same text so code can read
     * it at runtime.
     */
    @SerialName("is")
    Is("is"),

    @SerialName("is-not")
    IsNot("is-not"),

    @SerialName("is-below")
    IsBelow("is-below"),

    /**
     * Any text outside these four values fails enum decoding by default.
     */
    @SerialName("is-above")
    IsAbove("is-above"),
}
