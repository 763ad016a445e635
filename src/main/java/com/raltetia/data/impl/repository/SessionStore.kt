/*
 * Keeps the current session ID in memory with a sliding expiry. Setting a session, or reading one
 * that is still active, pushes the expiry to the current time plus the timeout stored in
 * preferences.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import javax.inject.Inject
import javax.inject.Singleton

private const val KEY_DEFAULT_SESSION_TIMEOUT = "defaultSessionTimeoutMilliseconds"

@Singleton
class SessionStore @Inject constructor(
    private val preferenceUtil: PreferenceUtil,
    private val timeProvider: TimeProvider,
) {
    private var currentSession: String? = null
    /**
     * This starts at the minimum value, so no session counts as active before updateSession is
     * called.
     */
    private var sessionExpirationTime: Long = Long.MIN_VALUE

    /**
     * Unlike getValidSession, this returns the last session even after it has expired; in that
     * case it only skips refreshing the expiry.
     */
    fun getSavedSession(): String? {
        if (isSessionActive()) {
            updateLastSeen()
        }
        return currentSession
    }

    fun getValidSession(): String? {
        return if (isSessionActive()) {
            updateLastSeen()
            currentSession
        } else {
            null
        }
    }

    private fun isSessionActive(): Boolean =
        timeProvider.getCurrentTimeMillis() < sessionExpirationTime

    fun updateSession(session: String) {
        currentSession = session
        updateLastSeen()
    }

    private fun updateLastSeen() {
        val defaultTimeout =
            preferenceUtil.getLong(KEY_DEFAULT_SESSION_TIMEOUT)
        // Example: a stored timeout of 1800000 read at 1000 ms sets the expiry to 1801000.
        sessionExpirationTime = timeProvider.getCurrentTimeMillis() + defaultTimeout
    }
}
