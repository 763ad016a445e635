/*
 * Holds the browser engine currently in use, or null when there is none.
 */
package com.selviren.klarnabrowser.browser.enginemanager

import com.selviren.klarnabrowser.engine.BrowserEngine

data class BrowserState(
    val browserEngine: BrowserEngine? = null
)
