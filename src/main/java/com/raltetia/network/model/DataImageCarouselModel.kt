package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx, where styles and a11yLabel default to null when absent, but imageKey
 * and duration must be present.
 */
@Serializable
data class DataImageCarouselModel<out Predicates : Any>(
    val styles: LayoutStyle<DataImageCarouselElements, ConditionalStyleTransition<DataImageCarouselTransitions,
        Predicates>>? = null,
    val imageKey: String,
    val duration: Int,
    val a11yLabel: String? = null,
)
