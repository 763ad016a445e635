/*
 * Contract for a font store holding font lists grouped by family name, a font name to PostScript
 * name map, and partner typefaces keyed by string. Partner typefaces are held by weak reference,
 * so a reference can be cleared and callers must handle that. getAllFontFamilies needs a Context
 * and returns Compose FontFamily objects keyed by string.
 */
package com.raltetia.common.api;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.ui.text.font.FontFamily;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface FontFamilyStore {
    @NotNull
    Map<String, List<FontItem>> getFontFamilyToFonts();

    void setFontFamilyToFonts(@NotNull Map<String, ? extends List<FontItem>> fontFamilyToFonts);

    @NotNull
    Map<String, String> getFontNameToFontPostScriptNameMap();

    void setFontNameToFontPostScriptNameMap(@NotNull Map<String, String> fontNameToFontPostScriptNameMap);

    @NotNull
    Map<String, WeakReference<Typeface>> getPartnerTypefaceMap();

    void setPartnerTypefaceMap(@NotNull Map<String, ? extends WeakReference<Typeface>> partnerTypefaceMap);

    @NotNull
    Map<String, FontFamily> getAllFontFamilies(@NotNull Context context);
}
