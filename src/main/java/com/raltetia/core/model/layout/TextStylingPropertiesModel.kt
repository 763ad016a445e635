/*
 * Optional text styling: color, size, family, weight, line height, alignments, style, transform,
 * spacing, decoration and line limit; several fields are raw strings, and every field defaults to
 * null.
 */
package com.raltetia.core.model.layout

data class TextStylingPropertiesModel(
    val textColor: ThemeColorModel? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: String? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: String? = null,
    val baselineTextAlign: String? = null,
    val fontStyle: String? = null,
    val textTransform: String? = null,
    val letterSpacing: Float? = null,
    val textDecoration: String? = null,
    val lineLimit: Int? = null,
)
