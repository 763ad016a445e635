/*
 * Picks a font's PostScript name, falling back to its plain font name when the PostScript name is
 * null.
 */
package com.raltetia.roktsdk;

import com.raltetia.core.model.init.FontItemModel;

public final class FontManagerKt {
    static final String fontPostScriptNameOrFontName(FontItemModel fontItemModel) {
        String fontPostScriptName = fontItemModel.getFontPostScriptName();
        return fontPostScriptName == null ? fontItemModel.getFontName() : fontPostScriptName;
    }
}
