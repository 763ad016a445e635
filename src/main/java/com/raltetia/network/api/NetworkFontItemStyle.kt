/*
 * Serializable font styles, encoded by kotlinx.serialization under their constant names.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkFontItemStyle {
    Normal,
    Bold,
    Italic,
}
