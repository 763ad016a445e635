/*
 * Turns font style and weight strings into Compose FontStyle and FontWeight values. Text it does
 * not recognise becomes normal style and weight 400.
 */
@file:JvmName("FontFamilyStoreImplKt")

package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

fun transformFontStyle(fontStyle: String): FontStyle {
    return when (fontStyle.lowercase()) {
        "italic" -> FontStyle.Italic
        else -> FontStyle.Normal
    }
}

fun transformFontWeight(fontWeight: String): FontWeight {
    return try {
        // Rounds down to the hundred, so "650" gives W600. 0 to 199 gives W100, while negative,
        // above-999 or non-numeric input gives W400.
        when (fontWeight.toInt()) {
            in 0..199 -> FontWeight.W100
            in 200..299 -> FontWeight.W200
            in 300..399 -> FontWeight.W300
            in 400..499 -> FontWeight.W400
            in 500..599 -> FontWeight.W500
            in 600..699 -> FontWeight.W600
            in 700..799 -> FontWeight.W700
            in 800..899 -> FontWeight.W800
            in 900..999 -> FontWeight.W900
            else -> FontWeight.W400
        }
    } catch (e: Exception) {
        FontWeight.W400
    }
}
