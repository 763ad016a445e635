/*
 * Categories of engine errors, each with a string label.
 */
package com.selviren.klarnabrowser.engine.models

enum class ErrorType(val value: String) {
    DEFAULT("Error"),
    SSL("SSLError"),
    HTTP_ERROR("HttpError"),
    UNTRUSTED("Untrusted")
}
