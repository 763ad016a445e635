/*
 * Stand-in for the Samsung Pay SDK's card manager (the SDK is not served): the wallet's cards, kept
 * in memory for the process. A card added from a provisioning payload becomes ACTIVE; its last four
 * digits are the last four digits the payload carries (the issuer's part on a device). A payload
 * without four digits fails with ERROR_INVALID_INPUT. Listeners are called on the main thread.
 */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CardManager extends SpaySdk {
    private static final List<Card> cards = new ArrayList<>();

    public CardManager(Context context, PartnerInfo partnerInfo) {}

    /** Every card (the filter is not used). */
    public void getAllCards(Bundle filter, GetCardListener listener) {
        List<Card> copy;
        synchronized (cards) {
            copy = new ArrayList<>(cards);
        }
        post(() -> listener.onSuccess(copy));
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        String payload = info.cardDetail == null ? null : info.cardDetail.getString("provisionPayload");
        String digits = payload == null ? "" : payload.replaceAll("\\D", "");
        if (digits.length() < 4) {
            Bundle error = new Bundle();
            error.putInt(EXTRA_ERROR_REASON, ERROR_INVALID_INPUT);
            post(() -> listener.onFail(ERROR_INVALID_INPUT, error));
            return;
        }
        Bundle cardInfo = new Bundle();
        cardInfo.putString("last4Fpan", digits.substring(digits.length() - 4));
        cardInfo.putString("cardType", info.cardType);
        cardInfo.putString("tokenizationProvider", info.tokenizationProvider);
        Card card = new Card(UUID.randomUUID().toString(), "ACTIVE", cardInfo);
        synchronized (cards) {
            cards.add(card);
        }
        post(() -> listener.onSuccess(ERROR_NONE, card));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
