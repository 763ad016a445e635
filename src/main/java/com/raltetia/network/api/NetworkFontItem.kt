/*
 * Holds one font entry decoded by kotlinx.serialization: a name and URL, plus optional style,
 * weight and PostScript name.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

/**
 * A missing style decodes to Normal, but an explicit null stays null.
 */
@Serializable
public data class NetworkFontItem(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: NetworkFontItemStyle? = NetworkFontItemStyle.Normal,
    val fontWeight: String = "0",
    val fontPostScriptName: String? = null,
)
