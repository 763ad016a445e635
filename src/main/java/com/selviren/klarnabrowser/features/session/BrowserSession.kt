package com.selviren.klarnabrowser.features.session

import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.session.models.SessionData

/**
 * Session API, Observe and save current active session data.
 */
interface BrowserSession : BrowserNavigationListener {

    /**
     * Add sessions storage observer [SessionStorageObserver], and it will receive all
     * changes on stored session ids.
     */
    fun addSessionsStorageObserver(sessionsStorageObserver: SessionStorageObserver)

    /**
     * Stored sessions ids.
     */
    fun getStoredSessionsIds(): Array<String>

    /**
     * Get [SessionData] of the given engine.
     */
    fun getSessionData(engineId: String): SessionData?

    /**
     * Every field defaults to null, so callers pass only the values they have.
     */
    fun saveSession(
        engineId: String,
        history: String? = null,
        title: String? = null,
        screenshotFile: String? = null,
        host: String? = null,
        lastUsage: Long? = null,
        favIcon: String? = null,
    )

    /**
     * Every flag defaults to false, so callers set only the properties they want cleared.
     */
    fun clearSessionProperty(
        engineId: String,
        clearHistory: Boolean = false,
        clearTitle: Boolean = false,
        clearScreenshotFile: Boolean = false,
        clearHost: Boolean = false,
        clearLastUsage: Boolean = false,
        clearFavIcon: Boolean = false
    )

    fun removeSession(engineId: String)

    fun removeAllSessions()

    fun restoreSession(engine: BrowserEngine)
}
