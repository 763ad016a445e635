/*
 * Bundles a response's type, encoding, status, headers and body stream.
 */
package com.selviren.klarnabrowser.engine.models

import androidx.annotation.Keep
import java.io.InputStream

/**
 * Keep stops shrinkers from removing or renaming this class.
 */
@Keep
data class BrowserResponse(
    val mimeType: String,
    val encoding: String,
    val statusCode: Int,
    val reasonPhrase: String,
    val responseHeaders: Map<String, String>,
    val data: InputStream

)
