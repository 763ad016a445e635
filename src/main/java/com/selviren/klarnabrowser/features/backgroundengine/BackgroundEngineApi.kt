package com.selviren.klarnabrowser.features.backgroundengine

/**
 * An interface that provides API to connect [BrowserJavaScriptInterface] to a new
 * background engine.
 */
interface BackgroundEngineApi {
    /**
     * Returns the new background engine's ID, or null if none was created.
     */
    fun createEngineInstance(foregroundEngineId: String): String?
}
