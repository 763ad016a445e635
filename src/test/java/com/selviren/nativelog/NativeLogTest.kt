package com.selviren.nativelog

import com.selviren.host.JsHost
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NativeLogTest {
    /** Messages from JavaScript reach Android's log under the module's tag, a tag of the caller's in the message. */
    @Test
    fun logsReachAndroidsLog() {
        val host = JsHost()
        host.call("NativeLog", "log", JSONArray(listOf("hello")))
        host.call("NativeLog", "logWithTag", JSONArray(listOf("auth", "ok")))
        assertEquals(listOf("hello", "[auth] ok"), ShadowLog.getLogsForTag("NativeLog").map { it.msg })
    }
}
