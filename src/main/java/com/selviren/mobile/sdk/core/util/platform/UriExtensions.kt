/*
 * Uri helpers that read a query value from both opaque and hierarchical URIs and classify a URI by
 * its scheme.
 */
package com.selviren.mobile.sdk.core.util.platform

import android.net.Uri
import com.selviren.mobile.sdk.core.util.URLUtil
import com.selviren.mobile.sdk.core.util.lowercased

/**
 * Retrieves the first value for the given query key.
 *
 * For opaque URIs (such as those with `javascript:` schemes), this method parses the query
 * string with [URLUtil]. For hierarchical URIs, it uses the standard method to get the
 * query value.
 *
 * @param key The query parameter name.
 * @return The query parameter value, or null if not present.
 */
internal fun Uri.getQueryValue(key: String): String? {
    // On opaque URIs getQueryParameter throws UnsupportedOperationException, so their raw query is
    // parsed separately. When a key repeats, both branches return its first value.
    return if (this.isOpaque) {
        // Parse the query string
        val query = URLUtil.parseQueryParameters(this.query)
        val value = query[key]
        value?.firstOrNull()
    } else {
        this.getQueryParameter(key)
    }
}

private val nonWebScheme = listOf("http", "https", "javascript", "content", "file", "data")
/**
 * True when the lowercased scheme is not in the list, including a URI with no scheme: "HTTP" and
 * "https" give false.
 */
internal fun Uri.isNonWebScheme() = !nonWebScheme.contains(this.scheme?.lowercased())
