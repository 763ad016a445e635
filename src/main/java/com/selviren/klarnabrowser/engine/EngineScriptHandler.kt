package com.selviren.klarnabrowser.engine

/**
 * Entry to control added document scripts
 */
interface EngineScriptHandler {
    /**
     * The id is nullable, so callers must handle a script without one.
     */
    val scriptId: String?
    fun remove()
}
