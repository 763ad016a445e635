/*
 * URL helpers that parse strings with Android's Uri and convert hosts to ASCII with IDN.
 */
package com.selviren.klarnabrowser.features.utils

import android.net.Uri
import androidx.core.net.toUri
import java.net.IDN

object BrowserUrlUtils : URLUtils {

    override fun normalizeUrl(string: String): String {
        val trimmedString = string.trim()
        val url = Uri.parse(trimmedString)
        return if (url.scheme.isNullOrEmpty()) {
            Uri.parse("https://$trimmedString")
        } else {
            url
        }.toString()
    }

    override fun getDomain(url: String): String? {
        val host = normalizeUrl(url).toUri().host ?: return null
        val strippedHost = "^www\\.".toRegex().replace(host, "")
        return runCatching {
            IDN.toASCII(strippedHost)
        }.getOrNull()
    }

    override fun isValidUrl(potentialUrl: String): Boolean {
        val parsedUrl = runCatching {
            potentialUrl.toUri()
        }.getOrNull()
        val host = parsedUrl?.host
        // Any scheme passes; only a non-empty host is required.
        return !host.isNullOrEmpty()
    }

    override fun isNetworkUrl(url: String): Boolean {
        val parsedUrl = runCatching {
            url.toUri()
        }.getOrNull()
        val host = parsedUrl?.host
        val scheme = parsedUrl?.scheme
        return !host.isNullOrEmpty() && (scheme == "http" || scheme == "https")
    }

    override fun isSafeUrl(url: String): Boolean {
        val parsedUrl = runCatching {
            url.toUri()
        }.getOrNull()
        val host = parsedUrl?.host
        val scheme = parsedUrl?.scheme
        // Unlike isNetworkUrl, this rejects plain http.
        return !host.isNullOrEmpty() && scheme == "https"
    }

    override fun getHostOrEmpty(url: String): String {
        // Unlike getDomain, this does not normalize its input, so a string without a scheme has no
        // host and yields an empty result.
        val inputURI = Uri.parse(url)
        val host = inputURI.host ?: ""
        return runCatching {
            IDN.toASCII(host)
        }.getOrNull() ?: ""
    }
}
