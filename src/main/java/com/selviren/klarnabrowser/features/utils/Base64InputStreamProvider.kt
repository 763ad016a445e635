/*
 * Turns a Base64 string into an InputStream that decodes as it is read, feeding the string's UTF-8
 * bytes through Base64InputStream with the caller's flags.
 */
package com.selviren.klarnabrowser.features.utils

import android.util.Base64InputStream
import java.io.ByteArrayInputStream
import java.io.InputStream

internal class Base64InputStreamProvider : InputStreamProvider {

    override fun provide(
        base64Data: String,
        flags: Int
    ): InputStream =
        base64Data.toByteArray()
            .let(::ByteArrayInputStream)
            .let { Base64InputStream(it, flags) }
}
