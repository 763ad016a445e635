/*
 * Derives host, URL and port from a URI, using 80 when none is given.
 */
package com.selviren.klarnabrowser.proxy.data

import java.net.URI

data class ConnectRequest (
    private val uri: URI,
    val headers: Map<String, List<String>>
) {
    val host: String = uri.host
    val port: Int =  if (uri.port > 0) uri.port else 80
    val url: String = uri.toString()
}
