package com.selviren.klarnabrowser.engine.models

/**
 * This class represents an error that can occur in the browser engine.
 *
 * @property type The type of error.
 * @property httpErrorCode The HTTP error code associated with this error, if applicable.
 * @property description A human-readable description of the error.
 * @property sslPrimaryError The primary SSL error, if this error is related to SSL. Default null.
 * @property failingUrl The URL at which this error occurred.
 * @property shouldSwallowError Whether or not the error handler should swallow (i.e., suppress) this error.
 *
 */

data class BrowserError(
    val type: ErrorType,
    val httpErrorCode: Int,
    val description: String?,
    val sslPrimaryError: Int? = null,
    val failingUrl: String,
    val shouldSwallowError: Boolean = false,
)
