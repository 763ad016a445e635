/*
 * Serializable link with source, open target, generic children and styles that may be omitted,
 * defaulting to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkModel<T>(
    val src: String,
    val open: LinkOpenTarget,
    val styles: LayoutStyle<StaticLinkElements>? = null,
    val children: List<T>
)
