/*
 * Notified when a new window opens, with its engine, or closes, with its id.
 */
package com.selviren.klarnabrowser.engine

interface WindowRequestListener {
    fun onWindowOpen(engine: BrowserEngine)
    fun onWindowClose(engineId: String)
}
