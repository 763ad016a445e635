@file:JvmName("InputStreamKt")

package com.selviren.klarnabrowser.features.utils.ext

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import java.io.InputStream
import java.util.Scanner

/**
 * Extension function to read the entire content of an InputStream as a String,
 * using the specified charset (default is UTF-8).
 *
 * @param charsetName The name of the charset to use for decoding the input stream. Default is "UTF-8".
 * @return The String content of the input stream, or null in case of errors.
 */
internal fun InputStream.readAllAsString(charsetName: String = "UTF-8"): String? {
    // "\A" matches only the start of input, so next() returns the whole stream as one token. An
    // empty stream makes next() throw, so the result is null. The stream is closed only on
    // success.
    return kotlin.runCatching {
        // Use a Scanner to read the input stream with a regex to read all content.
        Scanner(this, charsetName).useDelimiter("\\A").next().also { close() }
    }.onFailure { exception ->
        // Log the exception using a logging tool (Forest in this case).
        KlarnaLogger.Forest.e(exception)
    }.getOrNull()
}
