/*
 * Defines the closed set of child node kinds a scrollable container may hold, each wrapping one
 * typed model so kotlinx.serialization can decode them polymorphically.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ScrollableChildren {

    /**
     * Each SerialName string is the discriminator value matched when decoding, so changing it
     * stops existing payloads from resolving to this subclass.
     */
    @SerialName("AccessibilityGrouped")
    @Serializable
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableChildren()

    @SerialName("BasicText")
    @Serializable
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>,
    ) : ScrollableChildren()

    @SerialName("CarouselDistribution")
    @Serializable
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()
}
