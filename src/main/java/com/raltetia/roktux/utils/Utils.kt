/*
 * Small helpers for building a readable device name and deciding between dark and light themes.
 */
package com.raltetia.roktux.utils

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.raltetia.roktux.ColorMode

internal fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER ?: "unknown"
    val model = Build.MODEL ?: "unknown"

    // With manufacturer "Maker" and model "Phone 5", the else branch gives "Maker Phone 5". A
    // model starting with the manufacturer is used alone, so the name is not repeated.
    return if (model.startsWith(manufacturer)) {
        model.safeCapitalize()
    } else {
        "${manufacturer.safeCapitalize()} $model"
    }.stripNonAscii()
}

@Composable
internal fun isSystemInDarkMode(colorMode: ColorMode?): Boolean =
    when (colorMode) {
        ColorMode.LIGHT -> false
        ColorMode.DARK -> true
        else -> isSystemInDarkTheme()
    }
