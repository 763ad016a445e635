/*
 * Builds back and forward URL lists for one engine by looking it up in EngineRegistry and walking
 * its current history list around currentIndex. Entries before currentIndex form the back list and
 * entries after it the forward list. The current entry is in neither list. Each URL passes through
 * InternalPageHandler, so an internal page reports the url from its extracted data instead of the
 * raw engine URL.
 */
package com.selviren.klarnabrowser.features.history

import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.models.EngineHistoryList
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.internalpages.InternalPageHandler

class KlarnaBrowserHistoryApi(
    private val engineRegistry: EngineRegistry,
    private val internalPageHandler: InternalPageHandler,
) : BrowserHistoryApi {

    /**
     * Returns <previousUrl?, nextUrl?, [backUrls], [forwardUrls]>
     */
    override fun getBackForwardHistoryItem(engineId: String): BackForwardHistory {
        val engine = getEngine(engineId)
        // An unknown engine id or a missing history yields a BackForwardHistory with all fields
        // null, not one with empty lists.
        val history = engine?.currentHistory ?: return BackForwardHistory()

        // Example: with size 4 and currentIndex 2, the back list reads indices 0 and 1 and the
        // forward list reads index 3. previousUrl then comes from index 1 and nextUrl from index
        // 3.
        val backHistory = getUrlList(history, startIndex = 0, endIndex = history.currentIndex)
        val forwardHistory =
            getUrlList(
                history,
                startIndex = history.currentIndex + 1,
                endIndex = history.size,
            )

        return BackForwardHistory(
            previousUrl = backHistory.lastOrNull(),
            nextUrl = forwardHistory.firstOrNull(),
            backUrls = backHistory,
            forwardUrls = forwardHistory,
        )
    }

    private fun getUrlList(
        history: EngineHistoryList,
        startIndex: Int,
        endIndex: Int,
    ): List<String> {
        // An inverted range yields an empty list. When startIndex equals endIndex, the loop below
        // also yields an empty list.
        if (startIndex > endIndex) {
            return emptyList()
        }

        return mutableListOf<String>().also {
            for (i in startIndex until endIndex) {
                // Null items are skipped, so positions in the result may not line up with history
                // indices.
                history.getItemAtIndex(i)?.let { item ->
                    it.add(mapUrl(item.url))
                }
            }
        }
    }

    private fun getEngine(engineId: String): BrowserEngine? {
        return engineRegistry.getEngine(engineId)
    }

    private fun mapUrl(url: String): String {
        val internalPage = internalPageHandler.extractInternalPageData(url)
        return internalPage?.url ?: url
    }
}
