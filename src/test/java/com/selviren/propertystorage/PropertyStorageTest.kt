package com.selviren.propertystorage

import android.content.Intent
import com.selviren.host.JsHost
import com.selviren.splashscreen.shouldExtendSplashScreen
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyStorageTest {
    /** The sign-in, expiry and splash properties set from JavaScript are read back, the splash one by the splash helper; unset they read false. */
    @Test
    fun setsAndReadsTheProperties() {
        val host = JsHost()
        val app = host.app
        host.call("PropertyStorage", "getAlwaysRequireSignInProperty")
        assertFalse(Intent().shouldExtendSplashScreen(app))
        // the setters return before their write lands; each waits for the one before, since a read
        // that overlaps two writes (each replaces the file) can find no file and throw
        host.call("PropertyStorage", "setAlwaysRequireSignInProperty", JSONArray("[true]"))
        host.waitFor { PropertyStorage.getBooleanProperty(app, PropertyStorage.ALWAYS_REQUIRE_SIGN_IN) }
        host.call("PropertyStorage", "setRdlExpiryTimeProperty", JSONArray("[1712.9]"))
        host.waitFor { PropertyStorage.getLongProperty(app, PropertyStorage.RDL_FLOW_IN_PROGRESS) != 0L }
        host.call("PropertyStorage", "setKeepColdStartSplashScreenOn", JSONArray("[true]"))
        host.waitFor { Intent().shouldExtendSplashScreen(app) }
        host.call("PropertyStorage", "getAlwaysRequireSignInProperty")
        assertEquals(1712L, PropertyStorage.getLongProperty(app, PropertyStorage.RDL_FLOW_IN_PROGRESS))
        assertTrue(Intent().shouldExtendSplashScreen(app))
        assertEquals(
            listOf("resolve false", "resolve true"),
            host.lines.filter { it.startsWith("-> PropertyStorage") }.map { it.substringAfter("Property ") },
        )
    }
}
