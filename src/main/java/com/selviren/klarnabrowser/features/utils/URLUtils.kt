/*
 * Contract for normalizing URLs, extracting hosts and domains, and checking a URL's host and
 * scheme.
 */
package com.selviren.klarnabrowser.features.utils

interface URLUtils {
    fun normalizeUrl(string: String): String
    fun getDomain(url: String): String?
    fun isValidUrl(potentialUrl: String): Boolean
    fun isNetworkUrl(url: String): Boolean
    fun isSafeUrl(url: String): Boolean
    fun getHostOrEmpty(url: String): String
}
