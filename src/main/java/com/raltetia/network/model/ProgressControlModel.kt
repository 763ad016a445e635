/*
 * Serializable generic model holding optional styles, a progression direction, and typed children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs a serializer for whatever type fills Children.
 */
@Serializable
public data class ProgressControlModel<Children>(
    val styles: LayoutStyle<ProgressControlElements>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)
