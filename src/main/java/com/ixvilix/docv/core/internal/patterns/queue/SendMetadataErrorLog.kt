/*
 * Lazily builds warning text carrying a failed metadata send's error message.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class SendMetadataErrorLog(private val error: Error) : () -> String {
    override fun invoke(): String = "Send metadata error: ${error.message}"
}
