/*
 * Contract for recording start and stop times by id and later removing them.
 */
package com.selviren.klarnabrowser.features.utils

import java.util.UUID

interface ScriptBenchmark {
    fun registerStartTime(id: UUID)
    fun removeStartTime(id: UUID): Long?
    fun removeStopTime(id: UUID): Long?
    fun registerStopTime(id: UUID)
}
