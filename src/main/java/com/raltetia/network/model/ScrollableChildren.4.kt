/*
 * Defines the closed set of child kinds that kotlinx.serialization can decode polymorphically,
 * choosing the subclass whose SerialName equals the payload's type discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serializable variants DataIcon, DataImage and DataImageCarousel, each wrapping a node.
@Serializable
sealed class ScrollableChildren {
    /**
     * An unknown discriminator makes decoding fail, so each SerialName must match the incoming tag
     * exactly.
     */
    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<WhenPredicate>
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<WhenPredicate>
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<WhenPredicate>
    ) : ScrollableChildren()

}
