/*
 * Serves Coil image requests for URIs with the data scheme by decoding the inline base64 payload
 * into an in-memory image source. The nested Factory reads the MIME type from the URI, checks it
 * and the scheme against a fixed list, and builds a fetcher only when both match. Otherwise it
 * returns null, so Coil moves on to other fetchers. fetch then decodes the text after the first
 * comma and reports the same MIME type with a memory data source.
 */
package com.raltetia.core.uicomponent.image

import android.net.Uri
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import java.io.ByteArrayInputStream
import okio.ByteString.Companion.decodeBase64
import okio.buffer
import okio.source

/**
 * For parsing out base64 encoded images
 */
internal class DataUriFetcher(
    private val data: Uri,
    private val options: Options,
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val uriString = data.toString()
        // For "data:image/png;base64,<payload>" this keeps only "<payload>". With no comma,
        // substringAfter returns the whole string.
        val base64Data = uriString.substringAfter(',')
        val inputStream = base64Data.decodeBase64()?.toByteArray()?.let { ByteArrayInputStream(it) }
        val source = ImageSource(source = inputStream!!.source().buffer(), context = options.context)
        val mimeType = extractMimeType(data)
        return SourceResult(
            source = source,
            mimeType = mimeType,
            dataSource = DataSource.MEMORY,
        )
    }

    class Factory : Fetcher.Factory<Uri> {
        override fun create(
            data: Uri,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? =
            if (isSupportedDataUri(data)) {
                DataUriFetcher(data, options)
            } else {
                null
            }

        fun isSupportedDataUri(uri: Uri): Boolean =
            uri.scheme == "data" && isSupportedMimeType(extractMimeType(uri))

        /**
         * Matching is exact and case-sensitive, so "image/PNG" is rejected.
         */
        fun isSupportedMimeType(mimeType: String): Boolean = mimeType in supportedMimeTypes
    }

    companion object {
        fun extractMimeType(uri: Uri): String {
            val uriString = uri.toString()
            // For "data:image/png;base64,<payload>", taking the text after the first colon gives
            // "image/png;base64,<payload>", and cutting at the first semicolon gives "image/png".
            return uriString.substringAfter(':').substringBefore(';')
        }

        val supportedMimeTypes =
            arrayOf(
                "image/png",
                "image/jpg",
                "image/jpeg",
                "image/svg+xml",
            )
    }
}
