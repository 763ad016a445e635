/*
 * Contract for tracking browser engines by id: foreground and background registration, lookup,
 * making an engine the most recent, pausing, marking for reload, and passing lifecycle
 * notifications to added observers.
 */
package com.selviren.klarnabrowser.features.engineregistry

import com.selviren.klarnabrowser.engine.BrowserEngine

interface EngineRegistry {
    fun registerForegroundEngine(browserEngine: BrowserEngine)

    fun registerBackgroundEngine(browserEngine: BrowserEngine)

    fun unregisterEngine(engineId: String)

    fun getEngine(id: String): BrowserEngine?

    fun setRecentEngine(id: String)

    fun getRecentEngine(): BrowserEngine?

    fun pauseLastForegroundEngine()

    fun markEnginesToBeReloaded()

    fun notifyEngineCreated(engineId: String)

    fun addEngineLifecycleObserver(observer: EngineLifecycleObserver)
}
