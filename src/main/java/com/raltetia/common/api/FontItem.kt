package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * One font of a family in [FontFamilyStore.getFontFamilyToFonts]: the file saved under its
 * PostScript name, with its weight and style.
 */
data class FontItem(
    val fontPostscriptName: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
)
