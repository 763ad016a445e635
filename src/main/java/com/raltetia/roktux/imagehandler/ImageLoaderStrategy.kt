/*
 * Derives a loader from the supplied one by copying its interceptors into a fresh component
 * registry and adding SVG decoding and data URI fetching. newBuilder keeps the rest of the
 * original loader's configuration.
 */
package com.raltetia.roktux.imagehandler

import com.raltetia.core.uicomponent.image.DataUriFetcher
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.intercept.Interceptor

@Immutable
class ImageLoaderStrategy(
    private val imageLoader: ImageLoader,
) : ImageHandlingStrategy {
    override fun getImageLoader(context: Context): ImageLoader {
        val componentBuilder = ComponentRegistry.Builder()
        imageLoader.components.interceptors.forEach { interceptor: Interceptor ->
            componentBuilder.add(interceptor)
        }
        componentBuilder
            .add(SvgDecoder.Factory())
            .add(DataUriFetcher.Factory(), Uri::class.java)

        val components = componentBuilder.build()
        // components() swaps in the new registry whole, so interceptors are the only components
        // carried over from the original loader.
        return imageLoader.newBuilder().components(components).build()
    }
}
