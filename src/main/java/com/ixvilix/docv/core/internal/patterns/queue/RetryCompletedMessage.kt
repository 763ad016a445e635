/*
 * Supplies a fixed log message reporting that every retryQueue item has completed.
 */
package com.ixvilix.docv.core.internal.patterns.queue

object RetryCompletedMessage : () -> String {
    override fun invoke(): String = "All items in retryQueue completed"
}
