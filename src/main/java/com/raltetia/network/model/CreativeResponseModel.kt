/*
 * Models a serializable creative response with a key, optional styles and link target, and generic
 * children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Omitted styles or openLinks decode as null through their defaults.
 */
@Serializable
data class CreativeResponseModel<T> (
    val responseKey: String,
    val styles: LayoutStyle<CreativeResponseElements>? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<T>
)
