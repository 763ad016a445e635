/*
 * Pairs optional close-button layout styles with a generic list of children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Serializing requires a serializer for T; styles defaults to null when absent.
 */
@Serializable
data class CloseButtonModel<T>(
    val styles: LayoutStyle<CloseButtonElements>? = null,
    val children: List<T>
)
