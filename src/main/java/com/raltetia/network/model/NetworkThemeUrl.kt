/*
 * Serializable pair of theme strings; dark defaults to null when absent from the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkThemeUrl(val light: String, val dark: String? = null)
