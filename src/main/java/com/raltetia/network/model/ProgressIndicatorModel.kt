package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Model class that holds generic [indicator] field and [styles], along with options ([settings]) for stylable elements.
 */
@Serializable
public data class ProgressIndicatorModel(
    val styles: LayoutStyle<ProgressIndicatorElements>? = null,
    val indicator: String,
    val settings: ProgressIndicatorSettings? = null,
    val isImportantForAccessibility: Boolean? = null,
)
