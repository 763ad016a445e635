/*
 * Decides whether PaymentHceService may become the preferred payment-category card emulation
 * service for a foreground Activity, and sets or clears that preference. resolveSupport turns the
 * NFC adapter and CardEmulation lookups into one HceOverrideSupport value. checkSupport logs that
 * value. setAsPreferred and unsetAsPreferred call checkSupport and act only when it returns
 * Supported and the activity is non-null. The singleton keeps no state, so every call repeats the
 * whole check.
 */
package com.selviren.tap2pay.sdk.commons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;

import com.selviren.tap2pay.sdk.payment.PaymentHceService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * Class is responsible for handling preferred HCE service, allowing the SDK to set itself as the preferred payment service.
 * */
public final class Tap2PayHceOverrideManager {
    private Tap2PayHceOverrideManager() {
    }

    @NotNull
    public static final Tap2PayHceOverrideManager INSTANCE = new Tap2PayHceOverrideManager();

    /**
     * Never throws. A null context, a missing NFC adapter or a CardEmulation that cannot start
     * becomes a SystemError with a reason. A device that refuses foreground preference for the
     * payment category becomes a DeviceRestriction.
     */
    public final HceOverrideSupport resolveSupport(Context context) {
        if (context == null) return new HceOverrideSupport.Unsupported.SystemError("Context is null");
        Object obj0;

        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
            HceOverrideSupport support;
            if (adapter == null) {
                support = new HceOverrideSupport.Unsupported.SystemError("NFC not supported");
            } else {
                CardEmulation cardEmulation = null;
                String initError = null;
                try {
                    cardEmulation = CardEmulation.getInstance(adapter);
                } catch (UnsupportedOperationException e) {
                    String message = e.getMessage();
                    initError = message == null ? "Cannot initialize CardEmulation" : message;
                }
                if (initError != null) {
                    support = new HceOverrideSupport.Unsupported.SystemError(initError);
                } else {
                    support = cardEmulation.categoryAllowsForegroundPreference("payment")
                            ? HceOverrideSupport.Supported.INSTANCE
                            : new HceOverrideSupport.Unsupported.DeviceRestriction("Device does not allow changing preferred HCE service");
                }
            }
            obj0 = Result.constructor_impl(support);
        } catch (Throwable obj1x) {
            obj0 = Result.constructor_impl(ResultKt.createFailure(obj1x));
        }
        HceOverrideSupport result = new HceOverrideSupport.Unsupported.SystemError("Unknown error");

        // Any other Throwable is captured as a Result failure and replaced by a generic
        // SystemError, so the caller always gets a value.
        return Result.isFailure_impl(obj0) ? result : (HceOverrideSupport) obj0;

    }

    /* Resolves the HCE override support and logs the outcome */
    @NotNull
    public final HceOverrideSupport checkSupport(@Nullable Context context) {
        HceOverrideSupport support = this.resolveSupport(context);
        if (support instanceof HceOverrideSupport.Supported) {
            T2PLogger.Forest.v("Device supports HCE service override");
        } else if (support instanceof HceOverrideSupport.Unsupported.DeviceRestriction) {
            // Restrictions and system errors are logged as distinct exception types, so the two
            // cases stay apart in error reports.
            T2PLogger.Forest.e(new T2PSentryException.PreferredHceServiceUnsupported(((HceOverrideSupport.Unsupported.DeviceRestriction) support).getReason()));
        } else {
            // Any other HceOverrideSupport subtype throws here, so a new case must be handled
            // before it can be returned.
            if (!(support instanceof HceOverrideSupport.Unsupported.SystemError)) {
                throw new NoWhenBranchMatchedException();
            }

            T2PLogger.Forest.e(new T2PSentryException.PreferredHceServiceCheckFailed(((HceOverrideSupport.Unsupported.SystemError) support).getReason()));
        }
        return support;
    }

    public final void setAsPreferred(@Nullable Activity activity) {
        // The Activity is passed as the Context, so each call repeats the full check and its
        // logging.
        HceOverrideSupport support = this.checkSupport(activity);
        // For a null activity resolveSupport already returns SystemError. The explicit null check
        // still guards the dereferences below.
        if (support instanceof HceOverrideSupport.Supported && activity != null) {
            CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity));
            ComponentName componentName = new ComponentName(activity, PaymentHceService.class);
            // The preference applies while this activity is in the foreground. unsetAsPreferred
            // clears it.
            cardEmulation.setPreferredService(activity, componentName);
        }

    }

    public final void unsetAsPreferred(@Nullable Activity activity) {
        HceOverrideSupport support = this.checkSupport(activity);
        if (support instanceof HceOverrideSupport.Supported && activity != null) {
            // Uses the same guard as setAsPreferred, so nothing is cleared when support is not
            // confirmed.
            CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity)).unsetPreferredService(activity);
        }

    }
}
