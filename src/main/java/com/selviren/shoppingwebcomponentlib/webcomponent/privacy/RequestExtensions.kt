/*
 * Extension functions that rewrite a WebResourceRequest's header map. They drop cookies by name,
 * alter the referer host and write single header values.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.privacy

import android.net.Uri
import android.webkit.WebResourceRequest

import com.selviren.shoppingwebcomponentlib.webcomponent.util.getMatching

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Extension file for WebresourceRequest
 */

/**
 * [filterCookies] filters out cookies whose name contains [searchTerm]
 */
fun WebResourceRequest.filterCookies(searchTerm: String) {
  // When getMatching returns null, the function returns and the request is left unchanged.
  val cookieHeader = requestHeaders.getMatching("cookie", searchTerm) ?: return
  val (headerName, cookieHeaderProperties) = cookieHeader
  val cookies = cookieHeaderProperties
    .split(';')
    .mapNotNull {
      // Each piece is parsed against the request URL. Pieces that OkHttp cannot parse are dropped,
      // and every piece is dropped when the URL is not an HTTP URL.
      url.toString()
        .toHttpUrlOrNull()
        ?.let { httpUrl -> Cookie.parse(httpUrl, it) }
    }
    .filter {
      !it.name.contains(searchTerm, ignoreCase = true)
    }

  // The cookies that remain are rejoined as name=value separated by ';'; with searchTerm "tk",
  // "a=1;tk_id=2;b=3" becomes "a=1;b=3".
  val nextCookies =
    cookies.fold(StringBuffer()) { cookieStringBuffer, cookie ->
      cookieStringBuffer
        .append(cookie.name)
        .append('=')
        .append(cookie.value)
        .append(';')
    }
      .toString()
      .trimEnd(';')

  setHeader(headerName, nextCookies)
}

/**
 * [hideOriginalReferer] replaces [searchTerm] in the referer host with [replaceWith]
 */
fun WebResourceRequest.hideOriginalReferer(
  searchTerm: String,
  replaceWith: String,
) {
  val result = requestHeaders.getMatching("referer", searchTerm) ?: return
  val (headerName, headerProperty) = result
  val originalReferer: Uri = Uri.parse(headerProperty)
  if (originalReferer.host?.contains(searchTerm) == true) {
    val obfuscatedOriginalReferer = originalReferer.host!!.replace(searchTerm, replaceWith)
    setHeader(headerName,
      headerProperty.replace(originalReferer.host!!, obfuscatedOriginalReferer))
  }
}

/**
 * [setHeader] Rewrites an existing or creates a new header
 */
fun WebResourceRequest.setHeader(
  name: String,
  value: String,
) {
  // Assigns into the map returned by requestHeaders, replacing any entry with the same key.
  requestHeaders[name] = value
}

/**
 * [useDefaultUserAgent] currently leaves the request headers unchanged
 */
fun WebResourceRequest.useDefaultUserAgent() {
}
