/*
 * Builds a new OkHttpClient and loader on every call, with disk caching off and SVG decoding plus
 * data URI fetching registered. The supplied interceptor is added to the client after the builder
 * passes through FS.okhttp_addInterceptors.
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
import com.fullstory.FS
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Immutable
class OkHttpInterceptorStrategy(
    private val interceptor: Interceptor,
) : ImageHandlingStrategy {
    override fun getImageLoader(context: Context): ImageLoader {
        val componentBuilder = ComponentRegistry.Builder()
        componentBuilder
            .add(SvgDecoder.Factory())
            .add(DataUriFetcher.Factory(), Uri::class.java)

        val clientBuilder = OkHttpClient.Builder()
        // This runs before addInterceptor, so anything it adds comes earlier in the interceptor
        // list than the supplied interceptor.
        FS.okhttp_addInterceptors(clientBuilder)
        return ImageLoader
            .Builder(context)
            .callFactory(clientBuilder.addInterceptor(interceptor).build())
            .diskCachePolicy(CachePolicy.DISABLED)
            .components(componentBuilder.build())
            .build()
    }
}
