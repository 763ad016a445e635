/*
 * Lazily builds warning text from a failed API request's error message.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class ApiRequestErrorLog(private val error: Error) : () -> String {
    override fun invoke(): String = "apiRequest error: ${error.message}"
}
