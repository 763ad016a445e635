package com.ixvilix.docv.core.internal.patterns.queue

/**
 * Defines the common interface for all payloads used in the operational queue.
 *
 * Each payload type must declare whether it is safe to retry in the event of a failure.
 * This property is used by the queue to determine if an operation should be retried
 * automatically or if it's a one-time operation (e.g. session submission).
 */
interface IOperationalQueuePayload {
    /**
     * Indicates whether the payload is eligible for automatic retry on failure.
     */
    var canRetry: Boolean
}
