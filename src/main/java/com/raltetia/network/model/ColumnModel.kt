/*
 * Describes a column as optional styles plus a list of generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Missing styles decode as null, while missing children fails decoding.
 */
@Serializable
data class ColumnModel<T>(
    val styles: LayoutStyle<ColumnElements>? = null,
    val children: List<T>
)
