/*
 * Callbacks for session storage changes; every method defaults to doing nothing.
 */
package com.selviren.klarnabrowser.features.session

interface SessionStorageObserver {
    fun onSessionSaved(id: String) {}
    fun onSessionRemoved(id: String) {}
    fun onSessionsCleared() {}
}
