package com.selviren.launchenvironment

import com.selviren.host.FakeAndroidKeyStore
import com.selviren.host.JsHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchConstantsTest {
    /** The extras the app was launched with: all of them as the environment, those set to "1" as flags ("0" or "true" is no flag). */
    @Test
    fun constantsComeFromTheLaunchIntent() {
        FakeAndroidKeyStore.install()
        val host = JsHost()
        host.run(listOf("""start {"action": "android.intent.action.MAIN", "extras": {"env": "staging", "debugMenu": "1", "mock": "0", "e2e": "true"}}"""))
        host.constants("LaunchEnvironment")
        host.constants("LaunchFlags")
        assertEquals(
            mapOf("env" to "staging", "debugMenu" to "1", "mock" to "0", "e2e" to "true"),
            JSONObject(host.lines[host.lines.size - 2].substringAfter("constants ")).getJSONObject("androidEnvironment").let { o -> o.keys().asSequence().associateWith(o::getString) },
        )
        assertEquals("LaunchFlags constants {\"androidFlags\":[\"debugMenu\"]}", host.lines.last())
    }
}
