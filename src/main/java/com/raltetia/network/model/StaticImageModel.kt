/*
 * Carries a static image's URL, optional styles, alt text, title and accessibility flag.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only url must be present when decoding; the other fields fall back to null when absent.
 */
@Serializable
public data class StaticImageModel(
    val styles: LayoutStyle<StaticImageElements>? = null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl,
    val isImportantForAccessibility: Boolean? = null
)
