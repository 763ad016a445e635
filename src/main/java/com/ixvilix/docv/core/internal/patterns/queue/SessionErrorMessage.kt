/*
 * Builds a "Session Error" log line from the error's message; a null message prints as null.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class SessionErrorMessage(private val error: Error) : () -> String {
    override fun invoke(): String = "Session Error: ${error.message}"
}
