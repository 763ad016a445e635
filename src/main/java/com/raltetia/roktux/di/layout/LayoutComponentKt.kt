@file:JvmName("LayoutComponentKt")

package com.raltetia.roktux.di.layout

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import kotlinx.collections.immutable.ImmutableMap

// region CompositionLocal to expose this component to Composables
/**
 * Provides access to the [LayoutComponent] instance throughout a composition hierarchy.
 *
 * This CompositionLocal is used to make the Dependency Injection graph available to Composable functions
 * without requiring explicit parameter passing through every level.
 *
 * **Default behavior:**
 * When not explicitly provided, this defaults to throwing an exception via [AppProviderFallback].
 */
val LocalLayoutComponent: ProvidableCompositionLocal<LayoutComponent> =
    compositionLocalOf(defaultFactory = AppProviderFallback)

/**
 * Provides access to the map of [FontFamily] instances throughout a composition hierarchy.
 *
 * **Default behavior:**
 * When not explicitly provided, this defaults to throwing an exception via [FontFamilyFallback].
 */
val LocalFontFamilyProvider: ProvidableCompositionLocal<ImmutableMap<String, FontFamily>> =
    compositionLocalOf(defaultFactory = FontFamilyFallback)
// endregion
