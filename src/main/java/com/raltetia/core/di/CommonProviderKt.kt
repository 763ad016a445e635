/*
 * Compose locals that pass the common provider, a plugin id string and a font family store down
 * the UI tree. Reading any of them with no provided value above fails with an error.
 */
@file:JvmName("CommonProviderKt")

package com.raltetia.core.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.raltetia.core.utilities.FontFamilyStore

val LocalCommonProvider: ProvidableCompositionLocal<CommonProvider> =
    compositionLocalOf { error("No CommonProvider found!") }

val LocalPluginIdProvider: ProvidableCompositionLocal<String> =
    compositionLocalOf { error("No PluginId found!") }

val LocalFontFamilyStoreProvider: ProvidableCompositionLocal<FontFamilyStore> =
    compositionLocalOf { error("No FontFamilyStore found!") }
