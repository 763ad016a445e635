package com.selviren.ota

import androidx.work.WorkManager
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.selviren.host.JsHost
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The updater's jobs as JavaScript, the app's start and WorkManager drive them, against the local update server. */
@RunWith(RobolectricTestRunner::class)
class OtaTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bundles: File
    private lateinit var server: HttpServer
    private lateinit var host: JsHost

    @Before
    fun setUp() {
        bundles = File(tmp.root, "bundles")
        server = UpdateServer.start(bundles, 0)
        System.setProperty("ota.port", "${server.address.port}")
        host = JsHost()
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("ota.port")
    }

    private fun release(version: String, vararg chunks: String) =
        File(bundles, version).apply { mkdirs(); chunks.forEach { File(this, it).writeText("// $it of bundle $version") } }

    /** The app's next start: MainApplication starts the updater anew from what it stored. */
    private fun restart() = app.onCreate().also { host.idle() }

    /** The JS bundle file that MainApplication hands React Native. */
    private fun bundleFile() = ReactNativeHost::class.java.getDeclaredMethod("getJSBundleFile")
        .apply { isAccessible = true }.invoke((app as ReactApplication).reactNativeHost) as String?

    private fun chunk(version: String, name: String) = File(app.getDir("ota", 0), "$version/$name").path

    private fun events() = host.lines.toList().filter { it.startsWith("event ") }.map { it.split(" ")[1] }

    private fun awaitEvent(type: String, count: Int = 1) {
        host.waitFor(20_000) { events().count { it == type } >= count }
        assertEquals("$type in ${events()}", count, events().count { it == type })
    }

    private fun checkForUpdates(event: String) = host.call("LorveNor", "checkForUpdates").also { awaitEvent(event) }

    @Test
    fun deviceIdStaysAcrossStarts() {
        val id = { host.constants("LorveNor"); host.lines.last().substringAfter("\"deviceId\":\"").substringBefore("\"") }
        val first = id()
        restart()
        assertEquals(first, id())
        // an empty stored id counts as none: a new one is made
        app.getSharedPreferences("LorveNorPrefs", 0).edit().putString("@react-native-ota/device-id", "").commit()
        restart()
        assertTrue(id().let { it.length == 36 && it != first })
    }

    @Test
    fun checkForUpdatesDownloadsTheBundleForTheNextStart() {
        host.start() // React Native takes the bundle file: the main chunk is in use
        release("2", "index.android.bundle")
        checkForUpdates("SCHEDULED_UPDATE")
        assertTrue(events().indexOf("NEW_UPDATE_FOUND") in 0 until events().indexOf("SCHEDULED_UPDATE"))
        assertNull(bundleFile())
        restart()
        awaitEvent("SUCCESSFUL_COLD_UPDATE")
        assertEquals(chunk("2", "index.android.bundle"), bundleFile())
        assertEquals("// index.android.bundle of bundle 2", File(bundleFile()!!).readText())
        // malformed metadata: the newest release has nothing to download
        File(bundles, "3").mkdirs()
        checkForUpdates("INVALID_UPDATE_RESPONSE")
        assertEquals(1, events().count { it == "NEW_UPDATE_FOUND" })
        assertEquals(chunk("2", "index.android.bundle"), bundleFile())
    }

    @Test
    fun resolveChunkGivesTheCurrentBundlesChunk() {
        release("2", "index.android.bundle", "settings.bundle")
        checkForUpdates("SUCCESSFUL_HOT_UPDATE") // nothing of bundle 2 is in use: applied at once
        assertEquals(chunk("2", "settings.bundle"), host.call("LorveNor", "resolveChunk", JSONArray("[\"settings\"]")))
        assertNull(host.call("LorveNor", "resolveChunk", JSONArray("[\"unknown\"]")))
    }

    @Test
    fun versionIsAliveKeepsTheBundle() {
        release("2", "index.android.bundle")
        checkForUpdates("SUCCESSFUL_HOT_UPDATE")
        host.waitFor { bundleFile() != null } // the new pointers are in place
        host.call("LorveNor", "versionIsAlive")
        restart()
        restart()
        assertEquals(chunk("2", "index.android.bundle"), bundleFile())
    }

    @Test
    fun aBundleThatNeverReportsAliveIsRolledBack() {
        release("2", "index.android.bundle")
        checkForUpdates("SUCCESSFUL_HOT_UPDATE")
        restart() // its one start as a candidate
        restart()
        awaitEvent("DEAD_ON_ARRIVAL")
        assertNull(bundleFile())
    }

    @Test
    fun clearCacheReturnsToTheShippedBundle() {
        release("2", "index.android.bundle")
        checkForUpdates("SUCCESSFUL_HOT_UPDATE")
        assertNotEquals(null, bundleFile()) // now React Native uses the main chunk
        // the chunks are in use: cleared at the next start
        host.call("LorveNor", "clearCache")
        awaitEvent("SCHEDULED_UPDATE")
        assertEquals(chunk("2", "index.android.bundle"), bundleFile())
        restart()
        assertNull(bundleFile())
        host.waitFor { !File(chunk("2", "index.android.bundle")).exists() }
        assertFalse(File(chunk("2", "index.android.bundle")).exists())
    }

    @Test
    fun otaWorkerIsScheduledByTheTogglesAndChecksForUpdates() {
        val toggles = File(app.filesDir, "OTA_LIB_ff.json")
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("OtaWorker").get() }
        // a malformed interval leaves the worker off
        toggles.writeText("""{"isEnabled": "true", "interval": "soon"}""")
        restart()
        host.waitFor(1_000) { false }
        assertEquals(0, work().size)
        toggles.writeText("""{"isEnabled": "true", "interval": "30"}""")
        restart()
        host.waitFor { work().isNotEmpty() }
        assertEquals(listOf(30 * 60_000L), work().map { it.periodicityInfo?.repeatIntervalMillis })
        release("2", "index.android.bundle")
        host.run(listOf("start", "worker .ota.OtaWorker")) // the app runs: JavaScript gets the updater's events
        assertTrue("worker OtaWorker SUCCEEDED" in host.lines)
        awaitEvent("NEW_UPDATE_FOUND")
    }
}
