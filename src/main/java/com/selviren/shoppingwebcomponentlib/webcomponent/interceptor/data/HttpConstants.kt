/*
 * Shared constants for request interception: header names, accept and MIME values, the OK status
 * as both a string and an integer, and a timeout.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.data

object HttpConstants {
  const val TAG = "WCRequestInterceptor"
  const val ACCEPT_XHTML = "application/xhtml"
  const val MIME_TYPE = "text/html"
  const val CHARSET_UTF_8 = "UTF-8"
  const val GET = "get"
  const val STR_RESPONSE_OK = "200"
  const val RESPONSE_OK = 200
  /**
   * Milliseconds: 10 * 1_000 gives 10000, which is ten seconds.
   */
  const val TIMEOUT_MS: Int = 10 * 1_000
  const val HEADER_ACCEPT = "accept"
  const val HEADER_X_REQUESTED_WITH = "x-requested-with"
  const val HEADER_USER_AGENT = "User-Agent"
  const val HEADER_REFERER = "referer"
  const val HEADER_COOKIE = "cookie"
  const val HEADER_XML = "xmlhttprequest"
  const val HEADER_XML_KEY = "http_x_requested_with"
  const val ACCEPT_XML = "application/xml"
}
