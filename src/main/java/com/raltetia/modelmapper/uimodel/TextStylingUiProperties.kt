/*
 * The look of a text in one state and breakpoint.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable

/**
 * Every field defaults to null, meaning not set. toUi fills them from network text styles, with
 * fontWeight as a parsed integer.
 */
@Immutable
data class TextStylingUiProperties(
    val textColor: ThemeColorUiModel? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: Int? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: String? = null,
    val baselineTextAlign: String? = null,
    val fontStyle: String? = null,
    val textTransform: TextUiTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: String? = null,
    val lineLimit: Int? = null,
)

/**
 * One entry for each network TextTransform, so toUi maps them one to one.
 */
enum class TextUiTransform { Capitalize, Lowercase, Uppercase, None }
