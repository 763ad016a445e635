/*
 * Default factory for LocalFontFamilyProvider, so reading the font family map outside a provider
 * fails immediately with IllegalStateException instead of yielding an empty map.
 */
package com.raltetia.roktux.di.layout

import androidx.compose.ui.text.font.FontFamily
import kotlinx.collections.immutable.ImmutableMap

/**
 * Fallback provider for [LocalFontFamilyProvider] when no font family map is provided in the composition.
 * This object provides a default fallback mechanism that throws an exception when invoked.
 */
internal object FontFamilyFallback : () -> ImmutableMap<String, FontFamily> {
    override fun invoke(): ImmutableMap<String, FontFamily> {
        throw IllegalStateException("No FontFamily found!")
    }
}
