package com.selviren.klarnabrowser.browser.enginemanager

import com.selviren.klarnabrowser.engine.BrowserEngine

/**
 * Holds the current engine, which is null until one is set.
 */
internal data class BrowserState(
    val browserEngine: BrowserEngine? = null
)
