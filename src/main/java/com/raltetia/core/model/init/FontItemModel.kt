/*
 * Holds one font entry; only the PostScript name is optional, defaulting to null.
 */
package com.raltetia.core.model.init

data class FontItemModel(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: FontItemStyleModel,
    val fontWeight: String,
    val fontPostScriptName: String? = null,
)
