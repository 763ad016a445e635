/*
 * Runs each Tap2PayModule job through the host. It checks the event lines logged, the wallet state
 * in StandInWallet, files in the app's files directory, and Robolectric's card emulation and log
 * shadows. Before each test, setup resets process-wide state: the Tap2Pay singleton's instance
 * field and StandInWallet's static fields. NFC and the screen lock are switched on before the host
 * starts. Tests follow the module's order: init until INIT_COMPLETED, enrolment with a push token,
 * then payment, reset or push messages. getCardList is also checked before init.
 */
package com.selviren

import com.gemalto.mfs.mwsdk.StandInWallet
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState
import com.selviren.host.FakeAndroidKeyStore
import com.selviren.host.JsHost
import com.selviren.host.Tap2PayHost
import com.selviren.tap2pay.sdk.Tap2Pay
import com.selviren.tap2pay.sdk.payment.PaymentHceService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCardEmulation
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Tap to pay: each job as JavaScript runs it (Tap2PayModule), with the wallet SDK's stand-in, on a phone with NFC and a screen lock. */
@RunWith(RobolectricTestRunner::class)
class Tap2PayTest {
    private lateinit var host: JsHost
    /**
     * encryptedCardData is itself JSON held in a string, so its quotes are escaped inside the
     * outer object.
     */
    private val card = """{"encryptedCardData": "{\"pan\": \"5555555555554444\", \"expiry\": \"12/29\"}", "authenticationToken": "auth-token"}"""

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        // a fresh process: no SDK yet, the wallet as the SDK finds it on a new device
        Tap2Pay::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StandInWallet.state = SDKServiceState.STATE_NOT_INITIALIZED
        StandInWallet.configuration = null
        StandInWallet.mgConfigured = false
        host = JsHost()
        // NFC on and a screen lock set before start, so the device counts as ready unless a test
        // turns NFC off.
        Tap2PayHost.nfc(host, true)
        Tap2PayHost.lock(host, true)
        host.start()
        // Removes the wallet's stored data for this app, so no cards are left from an earlier
        // test.
        StandInWallet.wipe(host.app)
    }

    private fun call(method: String, args: String = "[]") = host.call("Tap2PayModule", method, JSONArray(args))
    private fun has(text: String) = host.lines.any { text in it }
    /**
     * The assert after the wait names the missing text if the wait ends without it.
     */
    private fun until(text: String) {
        host.waitFor(10_000, advance = true) { has(text) }
        assertTrue("missing: $text", has(text))
    }

    private fun init() {
        call("init", """[{"isSecureLogsEnabled": true}]""")
        // Secure logs are switched on here, which the shared-logs test relies on.
        until("INIT_COMPLETED")
    }

    /** Enrols the card (Firebase having issued a push token); its digital card id. */
    private fun enrol(): String {
        Tap2PayHost.push(host, "token fcm-token-1")
        call("enrolCard", "[$card]")
        until("ENROLMENT_COMPLETED")
        // Reads the id from the first ENROLMENT_COMPLETED line, parsing the JSON that follows the
        // event name. A second enrol in one test would still return the first card's id.
        return JSONObject(host.lines.first { "ENROLMENT_COMPLETED" in it }.substringAfter("ENROLMENT_COMPLETED ")).getString("digitalCardId")
    }

    @Test
    fun initKeepsItsTogglesAndRetriesAWalletFailure() {
        // the SDK's storage can't be made at first: initialisation fails, the data is wiped and it is tried again
        File(host.app.filesDir, "mwsdk").writeText("in the way")
        init()
        assertTrue(ShadowLog.getLogs().any { "Retrying SDK initialization" in it.msg })
        // The path being a directory after the retry shows the blocking file was wiped before the
        // second attempt.
        assertTrue(File(host.app.filesDir, "mwsdk").isDirectory)
        assertTrue(host.lines.indexOfFirst { "INIT_STARTED" in it } < host.lines.indexOfFirst { "INIT_COMPLETED" in it })
        // The toggles passed to init are stored as compact JSON.
        assertEquals("""{"isSecureLogsEnabled":true}""", File(host.app.filesDir, "t2p_toggles.json").readText())
    }

    @Test
    fun deviceSupportFollowsTheNfcSwitch() {
        Tap2PayHost.nfc(host, false)
        call("checkDeviceSupport")
        assertTrue(has("""resolve {"details":{"needsNfcEnabled":true},"os":"android","status":"NOT_READY"}"""))
        host.run(listOf("call Tap2PayModule launchNfcSettings"))
        // -1 is Activity.RESULT_OK, and the action shows the NFC settings panel was the screen
        // opened.
        assertTrue(has("""SystemScreen finished result=-1 {"action":"android.settings.panel.action.NFC"}"""))
        Tap2PayHost.nfc(host, true)
        call("checkDeviceSupport")
        // Checked on the last line, so it must be this second call's answer.
        assertTrue(host.lines.last().endsWith("""resolve {"os":"android","status":"READY"}"""))
    }

    @Test
    fun enrolCardEndsInCompletedWithTheDigitalCardId() {
        init()
        call("enrolCard", """[{"encryptedCardData": "", "authenticationToken": "auth-token"}]""")
        // Empty card data fails with code 2001 before any push token is pushed.
        until("""ENROLMENT_FAILED {"message":"Card data is empty","code":"2001"}""")
        val id = enrol()
        assertEquals(id, StandInWallet.cards.values.single().digitalCardId)
        // No PUSH_TOKEN_ERROR shows the token pushed in enrol reached the enrolment.
        assertFalse(has("PUSH_TOKEN_ERROR"))
    }

    @Test
    fun cardListIsEmptyBeforeTheSdkIsReadyThenListsTheEnrolledCard() {
        call("getCardList")
        // Before init the list resolves empty rather than rejecting.
        assertTrue(host.lines.last().endsWith("getCardList resolve []"))
        init()
        val id = enrol()
        call("getCardList")
        val listed = JSONArray(host.lines.last().substringAfter("resolve ")).getJSONObject(0)
        assertEquals("$id ACTIVE", "${listed["digitalCardId"]} ${listed["state"]}")
    }

    @Test
    fun paymentCompletesOnTheTerminalsTap() {
        init()
        val id = enrol()
        call("startPayment", """["DC0000000000000"]""")
        until("""PAYMENT_FAILED {"message":"Unknown error INVALID_CARD_ID","code":"INVALID_CARD_ID"}""")
        // Even after a failed start, the payment service is the preferred card emulation service.
        assertEquals(PaymentHceService::class.java.name, ShadowCardEmulation.getPreferredService()?.className)
        call("startPayment", """["$id"]""")
        until("PAYMENT_AUTH_COMPLETED")
        Tap2PayHost.tap(host, 2500)
        until("PAYMENT_COMPLETED")
        // One logged APDU starts with 80A8 and ends with 9000, which shows the tap exchange ran.
        assertTrue(host.lines.any { it.startsWith("apdu 80A8") && it.endsWith("9000") })
        // One completed payment leaves one fewer payment than KEYS on the card.
        assertEquals(StandInWallet.KEYS - 1, StandInWallet.cards.values.single().paymentsLeft)
    }

    @Test
    fun cancelAndTheBackgroundEndAPayment() {
        init()
        val id = enrol()
        call("startPayment", """["$id"]""")
        until("PAYMENT_AUTH_COMPLETED")
        call("cancelPayment")
        until(""""code":"USER_CANCELED"""")
        call("startPayment", """["$id"]""")
        // the second payment is ready to tap before the user leaves the app
        host.waitFor(10_000, advance = true) { host.lines.count { "PAYMENT_AUTH_COMPLETED" in it } >= 2 }
        // The tap comes after going to the background, so the payment ends with
        // APP_STATE_BACKGROUND and the preferred service is cleared.
        host.run(listOf("background", "tap 1000"))
        until(""""code":"APP_STATE_BACKGROUND"""")
        assertNull(ShadowCardEmulation.getPreferredService())
        assertFalse(has("PAYMENT_COMPLETED"))
    }

    @Test
    fun resetWipesTheWalletAndTheSecureLogsAreShared() {
        init()
        enrol()
        host.run(listOf("call Tap2PayModule shareSecureLogs", "wait 1000"))
        // The shared log bundle names mwsdk-0.log, which exists because init turned secure logs
        // on.
        assertTrue(host.lines.any { "SystemScreen finished" in it && """"entries":"mwsdk-0.log""" in it })
        call("reset")
        host.pass(500)
        call("getCardList")
        assertTrue(host.lines.last().endsWith("getCardList resolve []"))
    }

    @Test
    fun resetThenInitSetsTheWalletUpAgain() {
        init()
        call("reset")
        // Waits for the reset's log message before reading the wallet's enrolment state.
        host.waitFor(10_000, advance = true) { ShadowLog.getLogs().any { "Tap2Pay was reset" in it.msg } }
        assertEquals(WalletSecureEnrollmentState.WSE_REQUIRED, StandInWallet.wse)
        call("init", """[{"isSecureLogsEnabled": true}]""")
        host.waitFor(10_000, advance = true) { host.lines.count { "INIT_COMPLETED" in it } >= 2 }
        // A second init after reset completes secure enrolment again.
        assertEquals(WalletSecureEnrollmentState.WSE_COMPLETED, StandInWallet.wse)
    }

    @Test
    fun pushMessagesChangeTheCardAndANewTokenReachesTheWallet() {
        init()
        val id = enrol()
        // A CPS tokenSuspended message for the enrolled id is expected to suspend that card.
        Tap2PayHost.push(host, """{"sender": "CPS", "action": "tokenSuspended", "digitalCardID": "$id"}""")
        until("""PUSH_MESSAGE_PROCESSED {"message":"SUSPEND_CARD"}""")
        call("getCardList")
        assertTrue(host.lines.last().contains(""""state":"SUSPENDED""""))
        // A push starting with token carries a new push token rather than a message; after 500 ms
        // the wallet holds it.
        Tap2PayHost.push(host, "token fcm-token-2")
        host.pass(500)
        assertEquals("fcm-token-2", StandInWallet.pushToken)
    }
}
