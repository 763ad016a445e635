/*
 * How a host configures RoktLayout: fonts (Compose families, or font items for RoktLayoutView's
 * XML use), the image loading strategy, the colour mode, a saved view state, whether links are
 * handed to the app, and edge-to-edge display.
 */
package com.raltetia.roktux

import androidx.compose.ui.text.font.FontFamily
import coil.ImageLoader
import com.raltetia.roktux.imagehandler.ImageHandlingStrategy
import com.raltetia.roktux.imagehandler.ImageLoaderStrategy

class RoktUxConfig private constructor(
    val composeFontMap: Map<String, FontFamily>?,
    val xmlFontFamilyMap: Map<String, List<FontItem>>?,
    val imageHandlingStrategy: ImageHandlingStrategy,
    val colorMode: ColorMode?,
    val viewStateConfig: RoktViewStateConfig?,
    val handleUrlByApp: Boolean,
    val edgeToEdgeDisplay: Boolean,
) {
    class Builder {
        private var composeFontMap: Map<String, FontFamily>? = null
        private var xmlFontFamilyMap: Map<String, List<FontItem>>? = null
        private var imageHandlingStrategy: ImageHandlingStrategy? = null
        private var colorMode: ColorMode? = null
        private var viewStateConfig: RoktViewStateConfig? = null
        private var handleUrlByApp: Boolean = false
        private var edgeToEdgeDisplay: Boolean = false

        fun composeFontMap(map: Map<String, FontFamily>) = apply { composeFontMap = map }
        fun xmlFontFamilyMap(map: Map<String, List<FontItem>>) = apply { xmlFontFamilyMap = map }
        fun imageHandlingStrategy(strategy: ImageHandlingStrategy) = apply { imageHandlingStrategy = strategy }
        fun colorMode(mode: ColorMode) = apply { colorMode = mode }
        fun viewStateConfig(config: RoktViewStateConfig) = apply { viewStateConfig = config }
        fun handleUrlByApp(handle: Boolean) = apply { handleUrlByApp = handle }
        fun edgeToEdgeDisplay(enabled: Boolean) = apply { edgeToEdgeDisplay = enabled }

        /** Without a strategy, images load with Coil's default loader for the context. */
        fun build() = RoktUxConfig(
            composeFontMap,
            xmlFontFamilyMap,
            imageHandlingStrategy ?: DefaultImageHandlingStrategy,
            colorMode,
            viewStateConfig,
            handleUrlByApp,
            edgeToEdgeDisplay,
        )
    }

    private object DefaultImageHandlingStrategy : ImageHandlingStrategy {
        override fun getImageLoader(context: android.content.Context): ImageLoader =
            ImageLoaderStrategy(ImageLoader(context)).getImageLoader(context)
    }
}
