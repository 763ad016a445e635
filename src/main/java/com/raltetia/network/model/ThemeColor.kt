/*
 * Serializable color with a required light value and an optional dark one.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThemeColor(val light: String, val dark: String? = null)
