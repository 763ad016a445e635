/*
 * Builds Compose font families from font files saved in the widget directory, using maps that
 * callers fill in on this store beforehand. Families listed in fontFamilyToFonts become multi-font
 * families keyed by family name. Each entry of fontNameToFontPostScriptNameMap becomes a
 * single-font family keyed by its postscript name.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import java.lang.ref.WeakReference

class FontFamilyStoreImpl(
    private val fontFilePathMap: Map<String, String>,
) : FontFamilyStore {
    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = mapOf()
    override var fontNameToFontPostScriptNameMap: Map<String, String> = mapOf()
    override var fontFamilyToFonts: Map<String, List<FontItem>> = mapOf()
    private val fontFamilies = mutableMapOf<String, FontFamily>()

    override fun getAllFontFamilies(context: Context): Map<String, FontFamily> {
        val customFontFamilies = fontFamilyToFonts.mapValues {
            FontFamily(
                it.value.mapNotNull { fontItem ->
                    try {
                        Font(
                            context.getFilePrivate(fontItem.fontPostscriptName),
                            fontItem.fontWeight,
                            fontItem.fontStyle,
                        )
                    } catch (e: Exception) {
                        null
                    }
                },
            )
        }
        // Each postscript name is also the file name in the widget directory.
        val nonCustomFontFamilies = fontNameToFontPostScriptNameMap.mapNotNull {
            try {
                it.value to FontFamily(
                    Font(context.getFilePrivate(it.value))
                )
            } catch (e: Exception) {
                null
            }
        }.distinct()
        // If a key is in both maps, the single-font family wins, because the later pairs overwrite
        // earlier keys.
        return customFontFamilies + nonCustomFontFamilies
    }
}
