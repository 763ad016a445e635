/*
 * Serializable image description: only imageKey must be present when decoding, since styles and
 * the accessibility flag default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageModel(
    val styles: LayoutStyle<DataImageElements>? = null,
    val imageKey: String,
    val isImportantForAccessibility: Boolean? = null,
)
