/*
 * Serializable rich text whose string value is required, while styles and link-open target default
 * to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextModel(
    val styles: LayoutStyle<RichTextElements>? = null,
    val openLinks: LinkOpenTarget? = null,
    val value: String,
)
