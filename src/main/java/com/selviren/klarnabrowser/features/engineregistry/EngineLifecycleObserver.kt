/*
 * Receives callbacks as engines are created, destroyed, paused or resumed; every method defaults
 * to doing nothing, so implementers override only the ones they need.
 */
package com.selviren.klarnabrowser.features.engineregistry

interface EngineLifecycleObserver {

    fun onEngineCreated(engineId: String) {}

    fun onEngineDestroyed(engineId: String) {}

    fun onEnginePaused(engineId: String) {}

    fun onEngineResumed(engineId: String) {}
}
