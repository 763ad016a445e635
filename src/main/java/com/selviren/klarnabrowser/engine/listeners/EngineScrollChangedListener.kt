/*
 * Receives an engine's new scroll position as x and y.
 */
package com.selviren.klarnabrowser.engine.listeners

interface EngineScrollChangedListener {
    fun onScrollChanged(engineId: String, x: Int, y: Int)
}
