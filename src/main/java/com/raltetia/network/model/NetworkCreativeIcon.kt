/*
 * Serializable holder for a creative icon, identified only by its name.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkCreativeIcon(
    val name: String
)
