/*
 * Bridges the Samsung Pay SDK to React Native as a native module. Each bridge method builds a
 * fresh SamsungPay or CardManager around the one PartnerInfo made in the constructor, starts an
 * asynchronous SDK call and settles the JS promise from its listener: success becomes a
 * WritableMap, failure rejects with the numeric error code as a string and a message from
 * getErrorMessage. getConstants publishes the status, reason, card status and card type values JS
 * compares results against.
 */
package com.selviren.modules.SPay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPayModule extends ReactContextBaseJavaModule {
    private static final String REACT_CLASS = "SPayModule";
    private static final String SERVICE_ID = "<SAMSUNG_PAY_SERVICE_ID>";

    /**
     * Built once and shared by every SDK object the module creates, so all calls carry the same
     * service id and service type.
     */
    private final PartnerInfo partnerInfo;

    SPayModule(final ReactApplicationContext context) {
        super(context);

        Bundle bundle = new Bundle();
        // The service type travels in the bundle under PartnerServiceType as the enum's string
        // form.
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
        this.partnerInfo = new PartnerInfo(SERVICE_ID, bundle);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // JS compares the status number resolved by getSamsungPayStatus against these values, e.g.
        // result.status === STATUS.SPAY_READY, which is 2.
        Map<String, Object> statusCodes = new HashMap<>();
        statusCodes.put("SPAY_NOT_SUPPORTED", 0);
        statusCodes.put("SPAY_NOT_READY", 1);
        statusCodes.put("SPAY_READY", 2);

        Map<String, Object> reasonCodes = new HashMap<>();
        // Reason values are taken from SPayError codes rather than written out as numbers.
        reasonCodes.put("ERROR_SPAY_SETUP_NOT_COMPLETE", SPayError.SPAY_SETUP_NOT_COMPLETED.getCode());
        reasonCodes.put("ERROR_SPAY_APP_NEED_TO_UPDATE", SPayError.SPAY_APP_NEED_TO_UPDATE.getCode());

        Map<String, Object> cardStatusCodes = new HashMap<>();
        // Keys are the JS-side names; values are the strings compared against the card status that
        // getCard and addCard resolve.
        cardStatusCodes.put("PENDING_ENROLLED", "ENROLLED");
        cardStatusCodes.put("PENDING_ACTIVATION", "PENDING_ACTIVATION");
        cardStatusCodes.put("PENDING_PROVISION", "PENDING_PROVISION");
        cardStatusCodes.put("ACTIVE", "ACTIVE");
        cardStatusCodes.put("SUSPENDED", "SUSPENDED");
        cardStatusCodes.put("DISPOSED", "DISPOSED");
        cardStatusCodes.put("EXPIRED", "EXPIRED");

        Map<String, Object> cardTypeCodes = new HashMap<>();
        cardTypeCodes.put("CREDIT", "CREDIT");
        cardTypeCodes.put("DEBIT", "DEBIT");

        Map<String, Object> constants = new HashMap<>();
        constants.put("STATUS", statusCodes);
        constants.put("REASON", reasonCodes);
        constants.put("CARD_STATUS", cardStatusCodes);
        constants.put("CARD_TYPE", cardTypeCodes);

        return constants;
    }

    @ReactMethod
    public void getSamsungPayStatus(final Promise promise) {
        // A new SamsungPay object per call; the promise is settled once, from whichever listener
        // method fires.
        SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), this.partnerInfo);

        samsungPay.getSamsungPayStatus(new StatusListener() {
            @Override
            public void onSuccess(final int state, final Bundle bundle) {
                WritableMap map = Arguments.createMap();
                map.putInt("status", state);

                // reason is present only when the SDK bundle holds errorReason, so JS must treat
                // it as optional.
                if (bundle.containsKey("errorReason"))
                    map.putInt("reason", bundle.getInt("errorReason"));

                promise.resolve(map);
            }

            @Override
            public void onFail(final int errorCode, final Bundle bundle) {
                String errorMessage = getErrorMessage(bundle, "Failed to retrieve Samsung Pay status");
                // The int code becomes the promise code as text, e.g. 5 becomes "5"; the message
                // goes in a RuntimeException.
                promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
            }
        });
    }

    @ReactMethod
    public void getCard(final String fpanLast4, final Promise promise) {
        CardManager cardManager = new CardManager(getReactApplicationContext(), partnerInfo);
        
        // No filter bundle is passed; picking the card by its last four digits happens locally in
        // findCard.
        cardManager.getAllCards(null, new GetCardListener() {
            // Returns the first card whose last4Fpan info equals the argument, or null when none
            // does; an empty list gives null, and a card without last4Fpan never matches.
            private Card findCard(final String fpanLast4, final List<Card> cards) {
                for (Card card: cards) {
                    Bundle cardInfo = card.getCardInfo();
                    String last4Fpan = cardInfo.getString("last4Fpan");
                    if (fpanLast4.equals(last4Fpan)) {
                        return card;
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(List<Card> cards) {
                Card card = findCard(fpanLast4, cards);
                // A missing card resolves with null instead of rejecting, so JS sees it as a
                // normal result.
                if (card == null) {
                    promise.resolve(null);
                } else {
                    WritableMap map = Arguments.createMap();
                    map.putString("id", card.getCardId());
                    map.putString("status", card.getCardStatus());
                    map.putString("last_4_fpan", card.getCardInfo().getString("last4Fpan"));
                    promise.resolve(map);
                }
            }

            @Override
            public void onFail(int errorCode, Bundle errorData) {
                String errorMessage = getErrorMessage(errorData, "Failed to retrieve card");
                promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
            }
        });
    }

    @ReactMethod
    public void addCard(final String opc, final String cardType, final Promise promise) {
        // The opc string reaches the SDK as provisionPayload inside the card info bundle; cardType
        // comes straight from JS, such as a CARD_TYPE value.
        Bundle data = new Bundle();
        data.putString("provisionPayload", opc);
        AddCardInfo addInfo = new AddCardInfo(cardType, "VI", data);

        CardManager cardManager = new CardManager(getReactApplicationContext(), partnerInfo);
        cardManager.addCard(addInfo, new AddCardListener() {
            @Override
            public void onSuccess(final int status, final Card card) {
                WritableMap map = Arguments.createMap();
                // status is sent as a string here, while getSamsungPayStatus sends its status as
                // an int.
                map.putString("status", Integer.toString(status));
                map.putString("id", card.getCardId());
                map.putString("cardStatus", card.getCardStatus());
                map.putString("last_4_fpan", card.getCardInfo().getString("last4Fpan"));
                promise.resolve(map);
            }

            @Override
            public void onProgress(int currentCount, int totalCount, Bundle bundleData) {}

            @Override
            public void onFail(final int errorCode, Bundle errorData) {
                String errorMessage = getErrorMessage(errorData, "Failed to provision card to SamsungPay");
                promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
            }
        });
    }

    @ReactMethod
    public void getWalletInfo(final Promise promise) {
        SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), this.partnerInfo);
        // Only these two keys are requested, and the resolved map renames walletUserId to
        // walletId.
        ArrayList<String> walletKeys = new ArrayList<String>();
        walletKeys.add("walletUserId");
        walletKeys.add("deviceId");

        samsungPay.getWalletInfo(walletKeys, new StatusListener() {
            @Override
            public void onSuccess(final int status, final Bundle walletData) {
                WritableMap map = Arguments.createMap();
                map.putString("walletId", walletData.getString("walletUserId"));
                map.putString("deviceId", walletData.getString("deviceId"));

                promise.resolve(map);
            }

            @Override
            public void onFail(final int errorCode, final Bundle errorData) {
                String errorMessage = getErrorMessage(errorData, "Failed to retrieve activeWalletId");
                promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
            }
        });
    }

    @ReactMethod
    public void activateSamsungPay() {
        SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), this.partnerInfo);
        samsungPay.activateSamsungPay();
    }

    @ReactMethod
    public void updateSamsungPay() {
        // Fire-and-forget like activateSamsungPay; nothing is reported back to JS.
        SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), this.partnerInfo);
        samsungPay.goToUpdatePage();
    }

    /**
     * Appends the SPayError name when the bundle holds errorReason, e.g. "Failed to retrieve card"
     * with a reason named X becomes "Failed to retrieve card: X"; without errorReason the default
     * message is returned unchanged.
     */
    private String getErrorMessage(final Bundle errorData, final String message) {
        String errorMessage = message;
        if (errorData.containsKey("errorReason")) {
            int errorReason = errorData.getInt("errorReason");
            SPayError error = SPayError.getError(errorReason);
            errorMessage += (": " + error.getName());
        }
        return errorMessage;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
