/*
 * Holds one process-wide browser state that is replaced whole by parsing a JSON string. Callers
 * can look up a single engine's tab entry in that state.
 */
package com.selviren.klarnabrowser.features.browserstate

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.browserstate.models.BrowserState
import com.selviren.klarnabrowser.features.browserstate.models.BrowserStateTab
import com.selviren.klarnabrowser.features.utils.json.BrowserJsonParser
import com.selviren.klarnabrowser.features.utils.json.JsonParser

object BrowserStateApi {

    private val jsonParser: JsonParser = BrowserJsonParser()

    var browserState: BrowserState? = null


    fun getEngineState(engineId: String): BrowserStateTab? {
        return runCatching {
            // first throws when no tab key matches, and that becomes a logged null; when no state
            // or tab list is set, null comes back without logging.
            browserState?.tabs?.first { it.tabKey == engineId }
        }.getOrElse { exception ->
            KlarnaLogger.Forest.e(exception, "Failed to get browser state for $engineId")
            null
        }
    }

    fun setStateFromJsonString(json: String) {
        runCatching {
            // If parsing fails, the assignment never runs, so the previous state stays in place.
            browserState = jsonParser.fromJson(json, BrowserState::class.java)
            KlarnaLogger.Forest.d("BrowserState updated: $browserState")
        }.onFailure {
            KlarnaLogger.Forest.e(IllegalStateException("Failed to update browser state", it))
        }
    }
}
