/*
 * Serializable holder for a creative icon, identified only by its name.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon(
    val name: String
)
