/*
 * Clears an engine's stored web data: local storage and cache.
 */
package com.selviren.klarnabrowser.engine.data

interface EngineStorage {
    fun clearLocalStorage()
    fun clearCache()
}
