/*
 * Moves the app to the background and back, then checks what the AppStateHistory module recorded,
 * announced and resolves. It reads the history, the suspension flag and the current state from the
 * lines the host records.
 */
package com.selviren.appstatehistory

import com.selviren.host.FakeAndroidKeyStore
import com.selviren.host.JsHost
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateHistoryTest {
    /** Leaving the app and coming back is recorded and announced; a repeated state (focus regained while active) is not. */
    @Test
    fun followsTheAppToTheBackgroundAndBack() {
        // The key store is installed before the host starts.
        FakeAndroidKeyStore.install()
        val host = JsHost()
        host.start()
        host.run(listOf("background", "foreground"))
        // Regaining focus while already active must not add a fourth entry or event.
        host.activities.last().windowFocusChanged(true)
        host.call("AppStateHistory", "fetchAppStateChangeHistory")
        val history = JSONArray(host.lines.last().substringAfter("resolve "))
        host.call("AppStateHistory", "wasAppExecutionSuspended")
        host.call("AppStateHistory", "currentAppState")

        // The first "active" comes from the host's start, followed by one entry for each
        // transition.
        val states = listOf("active", "background", "active")
        assertEquals(states, (0 until history.length()).map { history.getJSONObject(it).getString("state") })
        assertEquals(states.map { "event appStateChangeEvent \"$it\"" }, host.lines.filter { it.startsWith("event appState") })
        // Strips the first two words of each of the last two lines, leaving the resolve part: the
        // app was suspended, and it is active now.
        assertEquals(
            listOf("resolve true", "resolve \"active\""),
            host.lines.takeLast(2).map { it.substringAfter(" ").substringAfter(" ") },
        )
    }
}
