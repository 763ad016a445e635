/*
 * Image sources for light and dark themes plus alt text and a title, all optional.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeImage(
    val light: String? = null,
    val dark: String? = null,
    val alt: String? = null,
    val title: String? = null,
)
