/*
 * Serializable generic row: children of type T are required, while styles defaults to null when
 * missing from the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowModel<T>(
    val styles: LayoutStyle<RowElements>? = null,
    val children: List<T>
)
