/*
 * Contract for fetching the back and forward navigation URLs of the engine with the given id.
 */
package com.selviren.klarnabrowser.features.history

interface BrowserHistoryApi {
    fun getBackForwardHistoryItem(engineId: String): BackForwardHistory
}
