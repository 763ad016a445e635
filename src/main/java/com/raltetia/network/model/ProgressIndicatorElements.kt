/*
 * Serializable per-state styling lists for a progress indicator and its indicator parts.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires own and indicator; the last two lists may be absent and then default to null.
 */
@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
)
