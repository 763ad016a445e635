package com.raltetia.roktsdk.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal val LocalSdkProvider: ProvidableCompositionLocal<SdkProvider> =
    compositionLocalOf { error("No SdkProvider found!") }
