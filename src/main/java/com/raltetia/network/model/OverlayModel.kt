/*
 * Serializable overlay payload: required settings, optional styles defaulting to null, and a list
 * of typed children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayModel<T : Any>(
    val settings: OverlaySettings,
    val styles: LayoutStyle<OverlayElements>? = null,
    val children: List<T>,
)
