/*
 * Declares one setup step that configures a given BrowserEngine.
 */
package com.selviren.klarnabrowser.browser.engine

import com.selviren.klarnabrowser.engine.BrowserEngine

interface EngineSetup {
    fun setupAPIs(engine: BrowserEngine)
}
