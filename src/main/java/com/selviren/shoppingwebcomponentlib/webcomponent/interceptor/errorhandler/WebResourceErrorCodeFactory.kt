/*
 * Contract for turning a web resource error code into an HTTP-style status integer.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler

interface WebResourceErrorCodeFactory {
  fun createHttpErrorStatus(webResourceErrorCode: Int): Int
}
