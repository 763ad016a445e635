/*
 * Holds one history entry: current URL, originally requested URL and title.
 */
package com.selviren.klarnabrowser.engine.models

data class EngineHistoryItem(val url: String, val originalUrl: String, val title: String) {
}
