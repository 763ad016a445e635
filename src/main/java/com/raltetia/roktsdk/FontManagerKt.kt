/*
 * Picks a font's PostScript name, falling back to its plain font name when the PostScript name is
 * null.
 */
@file:JvmName("FontManagerKt")

package com.raltetia.roktsdk

import com.raltetia.core.model.init.FontItemModel

internal fun fontPostScriptNameOrFontName(fontItemModel: FontItemModel): String =
    fontItemModel.fontPostScriptName ?: fontItemModel.fontName
