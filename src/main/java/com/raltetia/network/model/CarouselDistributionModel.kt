/*
 * Carries carousel settings and optional layout styles as a kotlinx-serializable model; decoding
 * succeeds when styles is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionModel(
    val settings: CarouselSettings,
    val styles: LayoutStyle<CarouselDistributionElements>? = null,
)
