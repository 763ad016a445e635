/*
 * Decides whether PaymentHceService may become the preferred payment-category card emulation
 * service for a foreground Activity, and sets or clears that preference. resolveSupport turns the
 * NFC adapter and CardEmulation lookups into one HceOverrideSupport value. checkSupport logs that
 * value. setAsPreferred and unsetAsPreferred call checkSupport and act only when it returns
 * Supported and the activity is non-null. The singleton keeps no state, so every call repeats the
 * whole check.
 */
package com.selviren.tap2pay.sdk.commons

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import com.selviren.tap2pay.sdk.payment.PaymentHceService

/*
 * Class is responsible for handling preferred HCE service, allowing the SDK to set itself as the preferred payment service.
 * */
object Tap2PayHceOverrideManager {

    /**
     * Never throws. A null context, a missing NFC adapter or a CardEmulation that cannot start
     * becomes a SystemError with a reason. A device that refuses foreground preference for the
     * payment category becomes a DeviceRestriction.
     */
    fun resolveSupport(context: Context?): HceOverrideSupport {
        if (context == null) return HceOverrideSupport.Unsupported.SystemError("Context is null")
        // Any other Throwable is captured as a Result failure and replaced by a generic
        // SystemError, so the caller always gets a value.
        return runCatching {
            val adapter = NfcAdapter.getDefaultAdapter(context)
                ?: return@runCatching HceOverrideSupport.Unsupported.SystemError("NFC not supported")
            val cardEmulation = try {
                CardEmulation.getInstance(adapter)
            } catch (e: UnsupportedOperationException) {
                return@runCatching HceOverrideSupport.Unsupported.SystemError(e.message ?: "Cannot initialize CardEmulation")
            }
            if (cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_PAYMENT)) {
                HceOverrideSupport.Supported
            } else {
                HceOverrideSupport.Unsupported.DeviceRestriction("Device does not allow changing preferred HCE service")
            }
        }.getOrElse { HceOverrideSupport.Unsupported.SystemError("Unknown error") }
    }

    /* Resolves the HCE override support and logs the outcome */
    fun checkSupport(context: Context?): HceOverrideSupport {
        val support = resolveSupport(context)
        // Restrictions and system errors are logged as distinct exception types, so the two
        // cases stay apart in error reports.
        when (support) {
            is HceOverrideSupport.Supported -> T2PLogger.v("Device supports HCE service override")
            is HceOverrideSupport.Unsupported.DeviceRestriction ->
                T2PLogger.e(T2PSentryException.PreferredHceServiceUnsupported(support.reason))
            is HceOverrideSupport.Unsupported.SystemError ->
                T2PLogger.e(T2PSentryException.PreferredHceServiceCheckFailed(support.reason))
        }
        return support
    }

    fun setAsPreferred(activity: Activity?) {
        // The Activity is passed as the Context, so each call repeats the full check and its
        // logging.
        if (checkSupport(activity) is HceOverrideSupport.Supported && activity != null) {
            // The preference applies while this activity is in the foreground. unsetAsPreferred
            // clears it.
            CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity))
                .setPreferredService(activity, ComponentName(activity, PaymentHceService::class.java))
        }
    }

    fun unsetAsPreferred(activity: Activity?) {
        // Uses the same guard as setAsPreferred, so nothing is cleared when support is not
        // confirmed.
        if (checkSupport(activity) is HceOverrideSupport.Supported && activity != null) {
            CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity)).unsetPreferredService(activity)
        }
    }
}
