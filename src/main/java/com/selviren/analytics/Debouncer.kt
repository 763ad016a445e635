/*
 * Runs a block after a delay on one scheduler thread, keyed so that a new call cancels the pending
 * one for the same key: calls at 0 and 100 ms with a 300 ms interval leave only the second, which
 * runs near 400 ms.
 */
package com.selviren.analytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class Debouncer(
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(),
    private val delayedMap: ConcurrentHashMap<Any, Future<*>> = ConcurrentHashMap()
) {

    fun debounce(debounceInterval: Long, key: Any, block: () -> Unit) {
        val self = AtomicReference<Future<*>>()
        val scheduledFuture = scheduler.schedule( {
            try {
                block()
            } finally {
                // Removes the entry only if the key still maps to this task, so a newer schedule
                // for the same key stays in place.
                self.get()?.let { delayedMap.remove(key, it) }
            }
        }, debounceInterval, TimeUnit.MILLISECONDS)
        self.set(scheduledFuture)

        val previousSchedule = delayedMap.put(key, scheduledFuture)
        previousSchedule?.cancel(true)
    }
}
