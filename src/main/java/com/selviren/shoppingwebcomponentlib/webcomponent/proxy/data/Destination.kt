/*
 * Splits a java.net URI into host (null when absent), port (-1 when absent) and an Android Uri.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.proxy.data

import android.net.Uri
import java.net.URI

internal data class Destination(private val uri: URI) {
    val host: String? = uri.host
    val port: Int = uri.port
    val url: Uri = Uri.parse(uri.toString())
}
