/*
 * Compose local holding the DataProvider; reading it where none is provided throws.
 */
package com.raltetia.data.api

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalDataProvider: ProvidableCompositionLocal<DataProvider> =
    compositionLocalOf { error("No DataProvider found!") }
