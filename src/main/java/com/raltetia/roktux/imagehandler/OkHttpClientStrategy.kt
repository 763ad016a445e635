/*
 * Builds a new loader on every call. It sends network requests through the given Call.Factory,
 * turns disk caching off, and registers SVG decoding and data URI fetching.
 */
package com.raltetia.roktux.imagehandler

import com.raltetia.core.uicomponent.image.DataUriFetcher
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import okhttp3.Call

@Immutable
class OkHttpClientStrategy(
    private val client: Call.Factory,
) : ImageHandlingStrategy {
    override fun getImageLoader(context: Context): ImageLoader {
        val componentBuilder = ComponentRegistry.Builder()
        componentBuilder
            .add(SvgDecoder.Factory())
            .add(DataUriFetcher.Factory(), Uri::class.java)
        return ImageLoader
            .Builder(context)
            .callFactory(client)
            .diskCachePolicy(CachePolicy.DISABLED)
            .components(componentBuilder.build())
            .build()
    }
}
