/*
 * Wraps three node models in one sealed type, so kotlinx.serialization decodes each element into
 * the variant whose SerialName matches its class discriminator value.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ScrollableChildren {
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<WhenPredicate>
    ) : ScrollableChildren()

    /**
     * Unlike the other variants, a link's own children are restricted to NonInteractableChildren.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>
    ) : ScrollableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>
    ) : ScrollableChildren()
}
