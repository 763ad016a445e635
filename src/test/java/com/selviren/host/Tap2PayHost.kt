package com.selviren.host

import android.app.Activity
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.provider.Settings
import com.selviren.tap2pay.sdk.push.FcmService
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCardEmulation
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.zip.ZipInputStream

/**
 * Host commands for tap to pay (see JsHost.run): the phone's NFC and screen lock, push messages
 * that Firebase delivers to the app's messaging service, and a payment terminal's tap, played as
 * the APDU exchange Android's NFC stack runs with the preferred payment service.
 */
object Tap2PayHost {
    /** The phone has NFC with card emulation, switched on or off; its Settings app has the NFC panel, and there is a share sheet. */
    fun nfc(host: JsHost, on: Boolean) {
        val packages = shadowOf(host.app.packageManager)
        packages.setSystemFeature(PackageManager.FEATURE_NFC, true)
        packages.setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(host.app)).setEnabled(on)
        ShadowCardEmulation.setCategoryPaymentAllowsForegroundPreference(true)
        val screen = ComponentName(host.app, SystemScreen::class.java)
        packages.addActivityIfNotPresent(screen)
        listOf(Settings.Panel.ACTION_NFC, Intent.ACTION_CHOOSER).forEach {
            packages.addIntentFilterForActivity(screen, IntentFilter(it).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        host.print("nfc ${if (on) "on" else "off"}")
    }

    /** The user sets (or removes) a secure screen lock. */
    fun lock(host: JsHost, on: Boolean) {
        shadowOf(host.app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(on)
        host.print("screen lock ${if (on) "on" else "off"}")
    }

    /** Firebase delivers a data message ({"key": "value", ...}) or a new token ("token TOKEN") to the app's messaging service. */
    fun push(host: JsHost, argument: String) {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val intent = if (argument.startsWith("token")) {
            val token = argument.substringAfter("token").trim().also { ShadowFirebaseMessaging.issued = it }
            Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)
        } else {
            val data = JSONObject(argument)
            Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply { data.keys().forEach { putString(it, data.getString(it)) } })
        }
        host.print("push ${intent.action} $argument")
        service.handleIntent(intent)
        host.idle()
    }

    /**
     * A terminal asks for [amount] (minor units, SEK): SELECT PPSE, SELECT the application it lists,
     * GET PROCESSING OPTIONS, each answered by the service Android routes payments to (the preferred one).
     */
    fun tap(host: JsHost, amount: Long) {
        val preferred = ShadowCardEmulation.getPreferredService()
            ?: return host.print("tap: no preferred payment service, the terminal finds no card")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(preferred.className) as Class<HostApduService>)
        fun send(command: String): String {
            val response = hex(service.processCommandApdu(unhex(command), null))
            host.print("apdu $command -> $response")
            host.idle()
            return response
        }
        val ppse = "325041592E5359532E4444463031"
        val directory = send("00A404000E${ppse}00")
        val aid = Regex("4F(..)").find(directory.substringAfter("61"))?.let { m ->
            directory.substringAfter("61").substring(m.range.last + 1, m.range.last + 1 + 2 * m.groupValues[1].toInt(16))
        }
        if (directory.endsWith("9000") && aid != null && send("00A40400%02X%s00".format(aid.length / 2, aid)).endsWith("9000")) {
            val date = java.text.SimpleDateFormat("yyMMdd").format(java.util.Date())
            val unpredictable = hex(ByteArray(4).also { java.security.SecureRandom().nextBytes(it) })
            send("80A8000011830F%012d0752%s%s00".format(amount, date, unpredictable))
        }
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS)
        host.idle()
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    private fun unhex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}

/**
 * Plays the system screens the app opens (the NFC settings panel, the share sheet): it closes at
 * once, its result saying what it was shown (for a share, the shared file's name and the entries
 * of the zip read through the app's file provider).
 */
class SystemScreen : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = Intent().putExtra("action", intent.action)
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { shared ->
            val uri = shared.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)
            result.putExtra("subject", shared.getStringExtra(Intent.EXTRA_SUBJECT)).putExtra("stream", uri.toString())
            val entries = ZipInputStream(contentResolver.openInputStream(uri!!)).use { zip ->
                generateSequence { zip.nextEntry }.map { "${it.name} (${zip.readBytes().size} bytes)" }.toList()
            }
            result.putExtra("entries", entries.joinToString())
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
