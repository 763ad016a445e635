/*
 * Drives the wallet and engagement native modules through a JsHost that makes calls the way
 * JavaScript would, then checks the text lines the host records, such as "getCard resolve ..." or
 * "event DataSent ...", and what the Braze and mParticle test servers received. Both servers are
 * started once for the whole class. Before each test, a fresh key store is installed, the
 * AdjustModule default instance is cleared, and a new host is started, in that order. A call's
 * result is read from the host's last line, taking the text after "resolve ". Tests that depend on
 * network uploads poll with waitFor instead of asserting at once.
 */
package com.selviren

import com.braze.Braze
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.mparticle.AttributionResult
import com.mparticle.MParticle
import com.selviren.engagement.BrazeServer
import com.selviren.engagement.MParticleServer
import com.selviren.host.FakeAndroidKeyStore
import com.selviren.host.JsHost
import com.selviren.host.Start
import com.selviren.modules.adjust.AdjustModule
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Wallets and engagement: each job as JavaScript runs it, through the packages MainApplication lists. */
@RunWith(RobolectricTestRunner::class)
class WalletsTest {
    /**
     * Holds the servers that every test in the class shares; they are lateinit because they are
     * only assigned in the class-level setup.
     */
    companion object {
        lateinit var brazeServer: BrazeServer
        lateinit var mParticleServer: MParticleServer

        @JvmStatic
        @BeforeClass
        fun engagementServers() {
            // The returned pair is destructured into its Braze and mParticle servers; the
            // content-card test below expects the cards "card-welcome" and "card-ready" that come
            // through this file.
            Start.startEngagementServers(File(Start.root, "src/test/resources/content-cards.json")).let { (braze, mParticle) ->
                brazeServer = braze
                mParticleServer = mParticle
            }
        }
    }

    private lateinit var host: JsHost
    /**
     * Reflective handle on AdjustModule's private static field; because the field is static, it is
     * read and written with a null receiver, which lets tests clear and restore the instance.
     */
    private val adjustModule = AdjustModule::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        // a fresh process: the first AdjustModule created is the one attribution reaches
        adjustModule.set(null, null)
        host = JsHost()
        host.start()
    }

    /**
     * Parses args as a JSON array so that tests can write arguments inline; the default "[]"
     * serves methods that take no arguments.
     */
    private fun call(module: String, method: String, args: String = "[]") = host.call(module, method, JSONArray(args))
    /**
     * Passes if any recorded line contains the text as a substring, so it also matches inside
     * longer resolve or event lines.
     */
    private fun has(text: String) = assertTrue("missing: $text", host.lines.any { text in it })

    @Test
    fun googlePayProvisionsAndReadsTokensThroughTheWallet() {
        // Before any wallet or token exists, an unknown token's state resolves to null rather than
        // rejecting.
        call("GPayModule", "getDeviceTokenState", """["tok_unknown"]""")
        has("getDeviceTokenState resolve null")
        call("GPayModule", "createWallet")
        call("GPayModule", "pushTokenize", """["opaque", {"name": "Ada"}, {"card_display_name": "Visa", "card_last_digits": "4242"}]""")
        // pushTokenize resolves an object; its tokenId is read from the last line and reused for
        // the calls that follow.
        val token = JSONObject(host.lines.last().substringAfter("resolve ")).getString("tokenId")
        call("GPayModule", "setTokenAsDefault", """["$token"]""")
        call("GPayModule", "getDeviceTokenState", """["$token"]""")
        val state = JSONObject(host.lines.last().substringAfter("resolve "))
        // The three fields are joined into one string so that a failure shows all of them
        // together: state 5, reference_id equal to the token, and is_default true.
        assertEquals("5 $token true", "${state["state"]} ${state["reference_id"]} ${state["is_default"]}")
        call("GPayModule", "setTokenAsDefault", """["tok_unknown"]""")
        // Making an unknown token the default is rejected with code 15003.
        has("setTokenAsDefault reject 15003")
        call("GPayModule", "getActiveWalletId")
        // The wallet id resolves as a quoted string of 36 characters, each a lowercase hex digit
        // or a dash.
        assertTrue(host.lines.last().matches(Regex(""".*getActiveWalletId resolve "[0-9a-f-]{36}"""")))
        for (name in listOf("AddToGPayButton", "AddToGPayV2Button")) {
            // host.view creates the native view registered under this name; both button variants
            // must carry the same accessibility description.
            val button = host.view(name) as android.view.ViewGroup
            assertEquals("Add to Google Pay", button.contentDescription)
        }
    }

    @Test
    fun walletAppToAppResultGoesBackToTheCaller() {
        // The script starts the activity with an action and extras, asks for the navigation intent
        // under a different action and then under the matching one, and finally sends a result
        // back.
        host.run(listOf(
            """activity {"component": ".GooglePayA2AActivity", "action": "com.selviren.A2A", "extras": {"token": "abc"}}""",
            """call NavigationIntent getNavigationIntent ["com.selviren.OTHER"]""",
            """call NavigationIntent getNavigationIntent ["com.selviren.A2A"]""",
            """call NavigationIntent sendResult [{"status": "ok"}]""",
        ))
        // Asking with an action that does not match the one the activity was started with resolves
        // to null.
        has("getNavigationIntent resolve null")
        // The extras arrive as a JSON string inside the "data" field, which is why the quotes
        // around token and abc are escaped twice.
        has("""{\"action\":\"com.selviren.A2A\",\"data\":\"{\\\"token\\\":\\\"abc\\\"}\"}""")
        // sendResult finishes the activity with result -1 (Activity.RESULT_OK) and the object it
        // was given.
        has("""activity .GooglePayA2AActivity finished result=-1 {"status":"ok"}""")
    }

    @Test
    fun samsungPayAddsAndFindsCards() {
        call("SPayModule", "getSamsungPayStatus")
        has("""getSamsungPayStatus resolve {"status":2}""")
        call("SPayModule", "getCard", """["9999"]""")
        has("getCard resolve null")
        // The card is looked up later by the last four digits of this payload, 5678.
        call("SPayModule", "addCard", """["payload-4111111111115678", "CREDIT"]""")
        call("SPayModule", "getCard", """["5678"]""")
        assertTrue(host.lines.last().matches(Regex(""".*getCard resolve \{"id":"[0-9a-f-]+","last_4_fpan":"5678","status":"ACTIVE"}""")))
        // A payload with no digits is rejected with code -2 and an ERROR_INVALID_INPUT message.
        call("SPayModule", "addCard", """["no digits", "CREDIT"]""")
        has("addCard reject -2 Failed to provision card to SamsungPay: ERROR_INVALID_INPUT")
        call("SPayModule", "getWalletInfo")
        has("""getWalletInfo resolve {"walletId":""")
        for (name in listOf("AddToSPayButton", "AddToSPayDarkModeButton")) {
            val button = host.view(name) as android.view.ViewGroup
            assertEquals("Samsung Pay", button.contentDescription)
        }
    }

    @Test
    fun userIsSyncedToBrazeAndMParticleAndAnEmptyIdIsIgnored() {
        val braze = Braze.getInstance(RuntimeEnvironment.getApplication())
        // mParticle's identity server (the stand-in) has named this device's user since the start
        host.waitFor { MParticle.getInstance()!!.Identity().currentUser != null }
        val mpid = MParticle.getInstance()!!.Identity().currentUser!!.id
        // Counts the batches uploaded so far, so that the wait below only looks at uploads made
        // after the sync call.
        val uploads = mParticleServer.batches().size
        call("AppboyHandler", "ensureUserIsSynced", """["user-1"]""")
        // Sync is done only when the Braze server's latest user is user-1 and a new mParticle
        // batch carries this device's mpid.
        host.waitFor { brazeServer.userIds().lastOrNull() == "user-1" && mParticleServer.batches().drop(uploads).any { it.optLong("mpid") == mpid } }
        call("AppboyHandler", "ensureUserIsSynced", """[""]""")
        // The condition never holds, so this only gives any sync that the empty id might start 500
        // ms to happen before the check.
        host.waitFor(500) { false }
        // Both the Braze SDK user and the server's latest user must still be user-1, showing that
        // the empty id changed nothing.
        assertEquals("user-1 user-1", "${braze.currentUser?.userId} ${brazeServer.userIds().last()}")
    }

    @Test
    fun inAppMessageReachesJavaScriptOnlyWhenItCanShow() {
        // The listener the app registered with the in-app message manager decides what happens to
        // each message.
        val listener = BrazeInAppMessageManager.getInstance().inAppMessageManagerListener
        val message = InAppMessageSlideup().apply { this.message = "Hello" }
        // Until JavaScript reports that it can show messages, the native side holds the message
        // back.
        assertEquals(InAppMessageOperation.DISPLAY_LATER, listener.beforeInAppMessageDisplayed(message))
        call("InAppMessage", "syncState", "[true]")
        // Once JavaScript has synced true, the message is discarded natively and sent to
        // JavaScript as a NewMessage event instead.
        assertEquals(InAppMessageOperation.DISCARD, listener.beforeInAppMessageDisplayed(message))
        has("event NewMessage")
        has("\"trigger_id\":\"preview_iam_campaign_using_push_trigger_id\"")
        has("\"message\":\"Hello\"")
    }

    @Test
    fun contentCardsComeFromBrazeAsJsonAndUnknownIdsAreIgnored() {
        call("ContentCards", "refreshContentCards")
        // Waits until Braze has cached the cards fetched by the refresh, so that getContentCards
        // has something to return.
        host.waitFor { Braze.getInstance(RuntimeEnvironment.getApplication()).getCachedContentCards()?.isNotEmpty() == true }
        call("ContentCards", "getContentCards")
        val cards = JSONArray(host.lines.last().substringAfter("resolve "))
        // The first card's id and its "tt" field, plus the second card's id, are compared as one
        // string, which also fixes the order of the cards.
        assertEquals("card-welcome Welcome to Selviren card-card-ready", cards.getJSONObject(0).run { "${get("id")} ${get("tt")} " } + cards.getJSONObject(1)["id"])
        call("ContentCards", "logCardClicked", """["card-welcome"]""")
        call("ContentCards", "logCardClicked", """["unknown-card"]""")
        call("ContentCards", "logCardDismissed", """["unknown-card"]""")
        call("ContentCards", "requestImmediateDataFlush")
        host.waitFor { brazeServer.events().any { it.optString("name") == "ccc" } }
        // Exactly one "ccc" event is expected, holding only card-welcome, so the unknown id
        // clicked above produced none.
        assertEquals("[[\"card-welcome\"]]", brazeServer.events().filter { it.optString("name") == "ccc" }.map { it.getJSONObject("data")["ids"] }.toString())
    }

    @Test
    fun attributionReachesJavaScriptAsDataSent() {
        call("AdjustHandler", "setEnabled", "[true]")
        call("AdjustHandler", "sendMPID", """["mpid-1"]""")
        // The attribution listener that the module registered with mParticle; results are fed to
        // it directly.
        val listener = MParticle.getInstance()!!.attributionListener!!
        // Saves the live instance so that it can be put back after a result is sent while the
        // field is null.
        val module = adjustModule.get(null)
        adjustModule.set(null, null)
        // before React Native has created AdjustModule: not forwarded, and no crash
        listener.onResult(AttributionResult().setParameters(JSONObject("""{"network":"early"}""")))
        // Restores the instance so that the next result can reach JavaScript.
        adjustModule.set(null, module)
        listener.onResult(AttributionResult().setParameters(JSONObject("""{"network":"organic"}""")))
        assertTrue(host.lines.none { "early" in it })
        // The attribution parameters reach JavaScript as a DataSent event, with callbackName
        // onResult.
        has("""event DataSent {"data":{"network":"organic"},"callbackName":"onResult"}""")
    }
}
