/*
 * Serializable icon identified only by a required name string.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon(val name: String)
