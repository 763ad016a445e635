/*
 * Serializable generic wrapper whose single elements property is encoded with the serializer
 * supplied for T.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutStyle<T>(
    val elements: T
)
