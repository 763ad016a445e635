/*
 * Records wall-clock start and stop milliseconds for each id, in two separate maps.
 */
package com.selviren.klarnabrowser.features.utils

import java.util.HashMap
import java.util.UUID

class BrowserScriptBenchmark : ScriptBenchmark {
    private val startTime = HashMap<UUID, Long>()
    private val stopTime = HashMap<UUID, Long>()
    /**
     * Registering the same id again overwrites its earlier time.
     */
    override fun registerStartTime(id: UUID) {
        startTime[id] = System.currentTimeMillis()
    }

    /**
     * Removes and returns the time; gives null if it was never registered or was already removed.
     */
    override fun removeStartTime(id: UUID): Long? {
        return startTime.remove(id)
    }

    override fun removeStopTime(id: UUID): Long? {
        return stopTime.remove(id)
    }

    override fun registerStopTime(id: UUID) {
        stopTime[id] = System.currentTimeMillis()
    }
}
