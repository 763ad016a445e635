/*
 * Describes a queue that reports whether work is pending and starts processing as a suspending
 * call.
 */
package com.ixvilix.docv.core.internal.patterns.queue

interface IAsyncQueue {
    fun hasQueuedItems(): Boolean

    suspend fun start()
}
