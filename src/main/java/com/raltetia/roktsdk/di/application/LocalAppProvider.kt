package com.raltetia.roktsdk.di.application

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal val LocalAppProvider: ProvidableCompositionLocal<AppProvider> =
    compositionLocalOf { error("No AppProvider found!") }
