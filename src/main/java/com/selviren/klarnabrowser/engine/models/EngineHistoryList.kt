/*
 * Wraps an ordered history snapshot; out-of-range indexes give null instead of throwing.
 */
package com.selviren.klarnabrowser.engine.models

class EngineHistoryList(private val historyList: List<EngineHistoryItem>, val currentIndex: Int) {
    /**
     * Fixed at construction, so an index of -1 gives null.
     */
    val currentItem: EngineHistoryItem? = historyList.getOrNull(currentIndex)
    fun getItemAtIndex(index: Int) = historyList.getOrNull(index)
    val size = historyList.size
}
