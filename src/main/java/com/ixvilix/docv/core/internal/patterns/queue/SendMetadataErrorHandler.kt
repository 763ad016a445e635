/*
 * Handles a metadata send failure by only warning through the queue's logger; nothing is requeued.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class SendMetadataErrorHandler (private val queue: OperationalQueue) : (Error) -> Unit {
    override fun invoke(error: Error) = warnOnError(error)

    private fun warnOnError(error: Error) = queue.logger.warning(lambda = SendMetadataErrorLog(error))
}
