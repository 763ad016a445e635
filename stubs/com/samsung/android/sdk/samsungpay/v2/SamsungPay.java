/*
 * Stand-in for the Samsung Pay SDK's SamsungPay (the SDK is not served): the Samsung Pay service of
 * a device where it is set up, with a wallet kept in memory for the process (see card.CardManager
 * for its cards). Activation and update open the Samsung Pay app, which is not installed here:
 * nothing opens, as on a device without it. Listeners are called on the main thread.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class SamsungPay extends SpaySdk {
    private static final String SAMSUNG_PAY_PACKAGE = "com.samsung.android.spay";
    private static final String WALLET_USER_ID = UUID.randomUUID().toString();
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        post(() -> listener.onSuccess(SPAY_READY, new Bundle()));
    }

    /** Answers the requested keys that the wallet knows (walletUserId, deviceId). */
    public void getWalletInfo(List<String> keys, StatusListener listener) {
        Bundle info = new Bundle();
        for (String key : keys) {
            if ("walletUserId".equals(key)) info.putString(key, WALLET_USER_ID);
            else if ("deviceId".equals(key)) info.putString(key, DEVICE_ID);
        }
        post(() -> listener.onSuccess(ERROR_NONE, info));
    }

    public void activateSamsungPay() {
        openSamsungPay("activate");
    }

    public void goToUpdatePage() {
        openSamsungPay("update");
    }

    private void openSamsungPay(String what) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SAMSUNG_PAY_PACKAGE);
        if (intent == null) {
            Log.w("SamsungPay", "Samsung Pay app not installed: cannot " + what);
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
