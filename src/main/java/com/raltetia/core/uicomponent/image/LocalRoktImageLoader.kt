package com.raltetia.core.uicomponent.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

/** The SDK's image loader (with its SVG and data-URI decoders), provided by the screens that draw a layout. */
val LocalRoktImageLoader: ProvidableCompositionLocal<ImageLoader> =
    staticCompositionLocalOf { error("No ImageLoader found!") }
