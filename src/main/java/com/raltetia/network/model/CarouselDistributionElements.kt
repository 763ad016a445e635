/*
 * Serializable wrapper for a required list of StatelessStylingBlock entries carrying
 * CarouselDistributionStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionElements(
    val own: List<StatelessStylingBlock<CarouselDistributionStyles>>,
)
