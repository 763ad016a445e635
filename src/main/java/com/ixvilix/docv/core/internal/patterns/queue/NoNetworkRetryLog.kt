/*
 * Fixed log text for a retry refused without network connection.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object NoNetworkRetryLog : () -> String {
    override fun invoke(): String {
        return "No network connection. Cannot retry"
    }
}
