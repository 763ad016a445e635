/*
 * Persists per-engine browser sessions as SessionData records in a key-value store keyed by engine
 * id, and tells registered observers about saves, removals and clears. Because it registers itself
 * as a navigation listener when constructed, it saves the engine's exported state with the page
 * title and host whenever a page other than the blank page finishes loading. Saves merge with the
 * stored record, so a null argument keeps the previous value. Restoring imports the stored history
 * back into an engine.
 */
package com.selviren.klarnabrowser.features.session

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.session.models.SessionData
import com.selviren.klarnabrowser.features.utils.storage.KeyValueStorage

/**
 * Pages that finish at this URL are not saved, so a blank load never overwrites a stored session.
 */
private const val BLANK_URL = "about:blank"

class KlarnaBrowserSession(
    private val sessionsStorage: KeyValueStorage,
    private val engineRegistry: EngineRegistry,
    navigationApi: BrowserNavigationApi
) : BrowserSession, BrowserNavigationListener {
    /**
     * Observers are called in the order they were added, and duplicates are kept, so an observer
     * added twice is called twice.
     */
    private val sessionsStorageObserver = mutableListOf<SessionStorageObserver>()

    init {
        navigationApi.addNavigationListener(this)
    }

    override fun onPageFinished(data: PageData, engineId: String) {
        if (data.url != BLANK_URL)
            saveSession(data, engineId)
    }

    override fun removeSession(engineId: String) {
        sessionsStorage.remove(engineId)
        KlarnaLogger.d("Session Removed for engine: $engineId")
        sessionsStorageObserver.forEach { it.onSessionRemoved(engineId) }
    }

    override fun removeAllSessions() {
        sessionsStorage.removeAll()
        sessionsStorageObserver.forEach { it.onSessionsCleared() }
    }

    override fun getStoredSessionsIds(): Array<String> {
        return sessionsStorage.getKeys()
    }

    override fun clearSessionProperty(
        engineId: String,
        clearHistory: Boolean,
        clearTitle: Boolean,
        clearScreenshotFile: Boolean,
        clearHost: Boolean,
        clearLastUsage: Boolean,
        clearFavIcon: Boolean
    ) {
        // Only an existing record is rewritten: each true flag nulls its field and every other
        // field is copied. With no stored record the call does nothing and notifies no observer.
        sessionsStorage[engineId, SessionData::class]?.run {
            sessionsStorage.put(
                engineId, copy(
                    history = if (clearHistory) null else history,
                    title = if (clearTitle) null else title,
                    screenshotFile = if (clearScreenshotFile) null else screenshotFile,
                    host = if (clearHost) null else host,
                    lastUsage = if (clearLastUsage) null else lastUsage,
                    favIcon = if (clearFavIcon) null else favIcon
                )
            )
        }
    }

    override fun getSessionData(engineId: String): SessionData? {
        return sessionsStorage[engineId, SessionData::class]
    }

    override fun addSessionsStorageObserver(sessionsStorageObserver: SessionStorageObserver) {
        this.sessionsStorageObserver.add(sessionsStorageObserver)
    }

    private fun saveSession(data: PageData, engineId: String) {
        val engine = engineRegistry.getEngine(engineId)
        // Nothing is saved when the registry has no engine for the id or when its exported state
        // is null.
        engine?.exportState()?.let { saveSession(engine.engineId, it, data.title, host = data.host) }
    }

    override fun restoreSession(engine: BrowserEngine) {
        engine.importState(getSessionHistory(engine.engineId))
    }

    override fun saveSession(
        engineId: String,
        history: String?,
        title: String?,
        screenshotFile: String?,
        host: String?,
        lastUsage: Long?,
        favIcon: String?
    ) {
        val data = sessionsStorage[engineId, SessionData::class]
        // History falls back from the argument, to the stored record, to the key read as a plain
        // string; for example, a null history with no record stores getString(engineId).
        val storedHistory = history ?: data?.history ?: sessionsStorage.getString(engineId)
        sessionsStorage.put(
            engineId, SessionData(
                history = storedHistory,
                title = title ?: data?.title,
                screenshotFile = screenshotFile ?: data?.screenshotFile,
                host = host ?: data?.host,
                lastUsage = lastUsage ?: data?.lastUsage,
                favIcon = favIcon ?: data?.favIcon
            )
        )

        sessionsStorageObserver.forEach { it.onSessionSaved(engineId) }
    }

    /**
     * Uses the same record-then-plain-string fallback as saveSession, and a null result is still
     * passed to importState.
     */
    private fun getSessionHistory(engineId: String): String? {
        return sessionsStorage[engineId, SessionData::class]?.history
            ?: sessionsStorage.getString(engineId)
    }
}
