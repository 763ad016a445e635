/*
 * Serializable image URL pair: light is required, dark defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageUrl(val light: String, val dark: String? = null)
