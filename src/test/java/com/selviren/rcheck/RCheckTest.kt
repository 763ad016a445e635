package com.selviren.rcheck

import com.selviren.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RCheckTest {
    /** Without its native library (librc.so) the module still registers; asking its version is refused and the failure is logged. */
    @Test
    fun versionWithoutTheNativeLibraryIsRefused() {
        val host = JsHost()
        host.call("KLARCheck", "version")
        assertTrue(host.lines.last().startsWith("-> KLARCheck.version reject EUNSPECIFIED 'int com.selviren.rcheck.RCheck.versionJNI()'"))
        assertEquals("Failed: java.lang.UnsatisfiedLinkError", ShadowLog.getLogsForTag("RC").last().msg.substringBefore(": 'int"))
    }
}
