/*
 * Drives the placements SDK through the RNRoktWidget native module, as JavaScript would, and
 * checks two things: the lines the host logs, and the events and diagnostics the placements server
 * received. The server is started once for the whole class, from the resource files, on port 0.
 * Its URL is published through the placements.url system property before any test's host is
 * created. Each test then builds and starts a fresh JsHost. Most tests call initialize first and
 * let time pass, because an execute made before initialisation ends in an unload with INIT_FAILED.
 */
package com.selviren

import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import com.selviren.host.ComposeTouch
import com.selviren.host.JsHost
import com.selviren.host.Start
import com.selviren.placements.PlacementsServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The placements SDK's jobs as JavaScript runs them (RNRoktWidget), against the placements API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlacementsTest {
    private lateinit var host: JsHost

    /**
     * One server for all tests of the class, so its events pile up across tests. Counts must be
     * taken relative to a size read at the start of a test.
     */
    companion object {
        private lateinit var server: PlacementsServer

        @BeforeClass
        @JvmStatic
        fun serve() {
            server = PlacementsServer.start(File(Start.root, "src/test/resources/placements"), 0)
            // Port 0 lets the server choose a free port, which url() reports. The property is set
            // here, before any test's host is made in start.
            System.setProperty("placements.url", server.url())
        }
    }

    @Before
    fun start() {
        host = JsHost()
        host.start()
    }

    /**
     * Every call goes to RNRoktWidget. args is parsed as a JSON array, so it must be valid JSON
     * text; the default is "[]".
     */
    private fun call(method: String, args: String = "[]") = host.call("RNRoktWidget", method, JSONArray(args))
    private fun has(text: String) = host.lines.any { text in it }
    /**
     * The assert after the wait names the missing text if the wait ends without it.
     */
    private fun until(text: String) {
        host.waitFor(10_000, advance = true) { has(text) }
        assertTrue("missing: $text", has(text))
    }
    /**
     * Event types of all events the server holds so far, in arrival order, including those from
     * earlier tests. optString gives "" for an event with no eventType.
     */
    private fun signals() = server.events().map { it.optString("eventType") }

    /**
     * Initialises with tag-1, an empty string and an empty object, then lets 3000 ms pass so the
     * init exchange is done before the test goes on.
     */
    private fun initialize() {
        call("initializeWithFontFiles", """["tag-1", "", {}]""")
        host.pass(3000)
    }

    @Test
    fun initializeFetchesTheInit() {
        initialize()
        assertTrue(Rokt.roktImplementation.roktSdkConfig.isInitalised)
        assertEquals(8000, Rokt.roktImplementation.roktSdkConfig.clientTimeoutMilliseconds)
    }

    @Test
    fun executeBeforeInitializeUnloads() {
        call("execute", """["Overlay", {}, {}]""")
        until(""""callbackValue":"onUnLoad"""")
        assertTrue(has(""""reason":"INIT_FAILED""""))
    }

    @Test
    fun executePostsTheSignalsAndOpensTheOverlay() {
        initialize()
        call("execute", """["Overlay", {"email": "j.smith@example.com"}, {}]""")
        host.pass(3000)
        assertTrue(signals().containsAll(listOf("SignalInitialize", "SignalLoadStart", "SignalLoadComplete")))
        // Only checks that the overlay activity's start was requested; peek leaves the intent in
        // the queue.
        assertEquals(OverlayActivity::class.java.name, shadowOf(host.app).peekNextStartedActivity()?.component?.className)
    }

    @Test
    fun laterRequestsSendTheSessionOfTheExperience() {
        initialize()
        // The baseline skips events from earlier tests and from init, so only this test's executes
        // and purchase are compared.
        val first = server.events().size
        call("execute", """["Overlay", {}, {}]""")
        host.pass(3000)
        call("execute", """["BottomSheet", {}, {}]""")
        host.pass(3000)
        call("purchaseFinalized", """["overlay-plugin", "catalog-item-1", true]""")
        host.pass(1000)
        val sessions = server.events().drop(first).map { it.optString("sessionId") }
        // The check needs all three: more than six events after the baseline, a single sessionId
        // among them, and that id longer than eight characters. Together these show the bottom
        // sheet and the purchase report reused the session the first execute got.
        assertTrue(sessions.toString(), sessions.size > 6 && sessions.distinct().size == 1 && sessions[0].length > 8)
    }

    @Test
    fun anUnknownPlaceholderUnloadsTheEmbeddedPlacement() {
        initialize()
        // The third argument maps placeholder names and here holds only Elsewhere. The test
        // expects UNKNOWN_PLACEHOLDER, then, a second later, a matching diagnostic on the server.
        call("execute", """["Embedded", {}, {"Elsewhere": "Elsewhere"}]""")
        until(""""reason":"UNKNOWN_PLACEHOLDER"""")
        host.pass(1000)
        assertTrue(server.diagnostics().any { "No matching embedded placeholder" in it.toString() })
    }

    @Test
    fun aResponseInTheTwoStepPlacementReachesJavaScriptWhoseHandlerPostsTheAttributes() {
        initialize()
        // The view with placeholder RoktEmbedded1 is created before execute2Step, whose map names
        // that same placeholder; the button is then pressed by its text.
        host.view("RoktNativeWidget", JSONObject("""{"placeholderName": "RoktEmbedded1"}"""))
        call("execute2Step", """["Embedded", {}, {"RoktEmbedded1": "RoktEmbedded1"}]""")
        host.pass(3000)
        ComposeTouch.press(host, "Yes please")
        until(""""event":"FirstPositiveEngagement"""")
        // Attributes set after the positive engagement are expected to reach the server as a
        // CaptureAttributes event.
        call("setFulfillmentAttributes", """[{"firstname": "Jo"}]""")
        host.pass(1000)
        assertTrue(signals().contains("CaptureAttributes"))
    }

    @Test
    fun aPlacementsFormatResponseGoesToTheLegacySdk() {
        initialize()
        call("execute", """["Legacy", {}, {}]""")
        until(""""callbackValue":"onLoad"""")
        host.run(listOf("click No", "click Get"))
        until(""""reason":"FINISHED"""")
        call("execute", """["LegacyEmbedded", {}, {}]""")
        // After the first placement finished, an embedded legacy request with no widget view
        // unloads with NO_WIDGET.
        until(""""reason":"NO_WIDGET"""")
    }
}
