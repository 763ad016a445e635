/*
 * Builds string-keyed maps that describe three kinds of load failure: general, HTTP and SSL. Each
 * map carries a type tag, the URL and its host. General and SSL codes pass through the injected
 * WebResourceErrorCodeFactory to get an HTTP-style code, while HTTP status codes are stored as
 * given.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler

import android.net.Uri

class ErrorMapFactory(
  private val webResourceErrorCodeFactory: WebResourceErrorCodeFactory,
) {
  fun createErrorMap(failingUrl: String, errorCode: Int, description: String): Map<String, Any> {
    val httpStatusCode = webResourceErrorCodeFactory.createHttpErrorStatus(errorCode)
    val data =
      mapOf(
        KEY_ERROR_TYPE to ERROR_TYPE_DEFAULT,
        KEY_ERROR_CODE to httpStatusCode,
        KEY_ERROR_DESCRIPTION to description,
        KEY_ERROR_URL to failingUrl,
        KEY_ERROR_HOST to getHost(failingUrl)
      )
    return data
  }

  fun createHttpErrorMap(
    url: String,
    statusCode: Int,
    description: Any
  ): Map<String, Any> {
    // The status code goes under both statusCode and errorCode, so code that reads errorCode can
    // treat HTTP and general errors alike.
    return mapOf(
      KEY_ERROR_TYPE to ERROR_TYPE_HTTP,
      KEY_HTTP_ERROR_STATUS_CODE to statusCode,
      KEY_HTTP_ERROR_REASON_PHRASE to description,
      KEY_ERROR_URL to url,
      KEY_ERROR_HOST to getHost(url),
      KEY_ERROR_CODE to statusCode
    )
  }

  fun createSslErrorMap(
    url: String,
    statusCode: Int
  ): Map<String, Any> {
    val httpStatusCode = webResourceErrorCodeFactory.createHttpErrorStatus(statusCode)
    // The raw SSL code stays under primaryError, and the translated code goes under both
    // statusCode and errorCode.
    return mapOf(
      KEY_ERROR_TYPE to ERROR_TYPE_SSL,
      KEY_HTTP_ERROR_STATUS_CODE to httpStatusCode,
      KEY_SSL_ERROR_PRIMARY_ERROR to statusCode,
      KEY_ERROR_URL to url,
      KEY_ERROR_HOST to getHost(url),
      KEY_ERROR_CODE to httpStatusCode
    )
  }

  private fun getHost(url: String): String {
    val uri = Uri.parse(url)
    return uri.host ?: ""
  }

  companion object {
    const val ERROR_TYPE_DEFAULT = "Error"
    const val ERROR_TYPE_HTTP = "HttpError"
    const val ERROR_TYPE_SSL = "SslError"

    const val KEY_ERROR_TYPE = "type"
    const val KEY_ERROR_CODE = "errorCode"
    const val KEY_ERROR_DESCRIPTION = "description"
    const val KEY_ERROR_URL = "url"
    const val KEY_ERROR_HOST = "host"

    const val KEY_HTTP_ERROR_STATUS_CODE = "statusCode"
    const val KEY_HTTP_ERROR_REASON_PHRASE = "reasonPhrase"

    const val KEY_SSL_ERROR_PRIMARY_ERROR = "primaryError"
  }
}
