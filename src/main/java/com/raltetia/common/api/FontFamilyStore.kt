/*
 * Contract for a font store holding font lists grouped by family name, a font name to PostScript
 * name map, and partner typefaces keyed by string. Partner typefaces are held by weak reference,
 * so a reference can be cleared and callers must handle that. getAllFontFamilies needs a Context
 * and returns Compose FontFamily objects keyed by string.
 */
package com.raltetia.common.api

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import java.lang.ref.WeakReference

interface FontFamilyStore {
    var fontFamilyToFonts: Map<String, List<FontItem>>

    var fontNameToFontPostScriptNameMap: Map<String, String>

    var partnerTypefaceMap: Map<String, WeakReference<Typeface>>

    fun getAllFontFamilies(context: Context): Map<String, FontFamily>
}
