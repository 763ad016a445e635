package com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler

import android.net.http.SslError
import android.webkit.WebViewClient
import java.net.HttpURLConnection

/**
 *
 * Maps a WebResourceError `errorCode`
 * to the closest matching HttpURLConnection *-equivalent* `errorCode`, so that the user interface
 * (or any other logic that deals with errors) can handle both HTTP Errors and
 * Web Resource Errors
 * using a unified/shared error handler.
 * */
class WebResourceErrorCodeFactoryImpl : WebResourceErrorCodeFactory {
  override fun createHttpErrorStatus(webResourceErrorCode: Int): Int =
    when (webResourceErrorCode) {
      WebViewClient.ERROR_TOO_MANY_REQUESTS -> 429
      WebViewClient.ERROR_FILE_NOT_FOUND -> HttpURLConnection.HTTP_NOT_FOUND
      WebViewClient.ERROR_BAD_URL -> HttpURLConnection.HTTP_BAD_REQUEST
      WebViewClient.ERROR_CONNECT -> HttpURLConnection.HTTP_INTERNAL_ERROR
      WebViewClient.ERROR_AUTHENTICATION -> HttpURLConnection.HTTP_UNAUTHORIZED
      WebViewClient.ERROR_HOST_LOOKUP -> -1003
      WebViewClient.ERROR_UNKNOWN -> HttpURLConnection.HTTP_BAD_REQUEST
      SslError.SSL_EXPIRED,
      SslError.SSL_IDMISMATCH,
      SslError.SSL_UNTRUSTED,
      SslError.SSL_DATE_INVALID -> -1202
      else -> HttpURLConnection.HTTP_BAD_REQUEST
    }
}
