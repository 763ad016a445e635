/*
 * Exposes Samsung Pay SDK operations to React Native JavaScript as a native module: status lookup,
 * finding or adding a card, and reading wallet info, plus two calls that open Samsung Pay screens.
 * A single PartnerInfo built in the constructor is shared by every call, and each method creates a
 * fresh SamsungPay or CardManager around it. Asynchronous SDK listeners settle the JavaScript
 * promise, resolving with a WritableMap or rejecting with the SDK error code as a string and a
 * message built by getErrorMessage.
 */
package com.selviren.samsungpay;

import android.os.Bundle;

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

  /**
   * Built once per module and reused by every SDK object created in the methods below; it carries
   * the service id passed in from SPayPackage.
   */
  private final PartnerInfo partnerInfo;

  SPayModule(ReactApplicationContext context, String serviceId) {
    super(context);
    Bundle bundle = new Bundle();
    // Marks the partner as using the APP2APP service type under the "PartnerServiceType" key.
    bundle.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
    partnerInfo = new PartnerInfo(serviceId, bundle);
  }

  @Override
    public Map<String, Object> getConstants() {
    // Builds four groups that JavaScript reads as constants of this module: STATUS, REASON,
    // CARD_STATUS and CARD_TYPE.
    final Map<String, Object> constants = new HashMap<>();

    final Map<String, Integer> status = new HashMap<>();
    status.put("SPAY_NOT_SUPPORTED", 0);
    status.put("SPAY_NOT_READY", 1);
    status.put("SPAY_READY", 2);

    // REASON values come from SPayError, so they equal the "reason" integers that
    // getSamsungPayStatus can return: -356 and -357.
    final Map<String, Integer> reason = new HashMap<>();
    reason.put("ERROR_SPAY_SETUP_NOT_COMPLETE", SPayError.SPAY_SETUP_NOT_COMPLETED.getCode());
    reason.put("ERROR_SPAY_APP_NEED_TO_UPDATE", SPayError.SPAY_APP_NEED_TO_UPDATE.getCode());

    final Map<String, String> cardStatus = new HashMap<>();
    // The key PENDING_ENROLLED maps to the string "ENROLLED"; every other key here maps to a
    // string equal to itself.
    cardStatus.put("PENDING_ENROLLED", "ENROLLED");
    cardStatus.put("PENDING_ACTIVATION", "PENDING_ACTIVATION");
    cardStatus.put("PENDING_PROVISION", "PENDING_PROVISION");
    cardStatus.put("ACTIVE", "ACTIVE");
    cardStatus.put("SUSPENDED", "SUSPENDED");
    cardStatus.put("DISPOSED", "DISPOSED");
    cardStatus.put("EXPIRED", "EXPIRED");

    final Map<String, String> cardType = new HashMap<>();
    cardType.put("CREDIT", "CREDIT");
    cardType.put("DEBIT", "DEBIT");


    constants.put("STATUS", status);
    constants.put("REASON", reason);
    constants.put("CARD_STATUS", cardStatus);
    constants.put("CARD_TYPE", cardType);
    return constants;
  }

  @ReactMethod
  public void getSamsungPayStatus(final Promise promise) {
    final SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), partnerInfo);
    samsungPay.getSamsungPayStatus(new StatusListener() {
      @Override
      public void onSuccess(int status, Bundle bundle) {
        WritableMap result = Arguments.createMap();
        result.putInt("status", status);
        // "reason" is set only when the SDK bundle has "errorReason", so JavaScript must handle a
        // result that has only "status".
        if (bundle.containsKey("errorReason")) {
          result.putInt("reason", bundle.getInt("errorReason"));
        }
        promise.resolve(result);
      }

      @Override
      public void onFail(int errorCode, Bundle bundle) {
        String errorMessage = getErrorMessage(bundle, "Failed to retrieve Samsung Pay status");
        promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
      }
    });

  }

  @ReactMethod
  public void getCard(final String fpanLast4, final Promise promise) {
    final CardManager cardManager = new CardManager(getReactApplicationContext(), partnerInfo);
    // Fetches all cards, then filters locally by the last four digits of the funding PAN.
    cardManager.getAllCards(null, new GetCardListener() {

      // Returns the first card whose "last4Fpan" info equals the given digits, or null when none
      // match or the list is empty.
      private Card findCard(final String fpanLast4, List<Card> cardList) {
        for (Card card : cardList) {
          final Bundle cardInfo = card.getCardInfo();
          final String last4fpan = cardInfo.getString("last4Fpan");
          if (fpanLast4.equals(last4fpan)) {
            return card;
          }
        }
        return null;
      }

      @Override
      public void onSuccess(List<Card> list) {
        final Card card = findCard(fpanLast4, list);
        if (card == null) {
            // No matching card is not an error: the promise resolves with null rather than
            // rejecting.
            promise.resolve(null);
        } else {

          final WritableMap result = Arguments.createMap();

          result.putString("id", card.getCardId());
          result.putString("status", card.getCardStatus());
          result.putString("last_4_fpan", card.getCardInfo().getString("last4Fpan"));

          promise.resolve(result);
        }
      }

      @Override
      public void onFail(int errorCode, Bundle bundle) {
        String errorMessage = getErrorMessage(bundle, "Failed to retrieve card");
        promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
      }
    });
  }

  @ReactMethod
  public void addCard(final String tokenPayload, final String cardNumber, final Promise promise) {
    final Bundle cardInfo = new Bundle();
    cardInfo.putString("provisionPayload", tokenPayload);
    // The card brand is fixed to "VI" for every call; the token payload reaches the SDK under the
    // "provisionPayload" key.
    AddCardInfo info = new AddCardInfo(cardNumber, "VI", cardInfo);

    final CardManager cardManager = new CardManager(getReactApplicationContext(), partnerInfo);
    cardManager.addCard(info, new AddCardListener() {
      @Override
      public void onSuccess(int status, Card card) {
        final WritableMap result = Arguments.createMap();

        // The SDK status integer is sent as a string here, unlike getSamsungPayStatus, which sends
        // it as a number.
        result.putString("status", Integer.toString(status));

        result.putString("id", card.getCardId());
        result.putString("cardStatus", card.getCardStatus());
        result.putString("last_4_fpan", card.getCardInfo().getString("last4Fpan"));

        promise.resolve(result);
      }

      @Override
      public void onFail(int errorCode, Bundle bundle) {
        String errorMessage = getErrorMessage(bundle, "Failed to provision card to SamsungPay");
        promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
      }

      // Progress updates are ignored; the promise settles only in onSuccess or onFail.
      @Override
      public void onProgress(int curr, int total, Bundle bundle) {
        //Nothing to do here
      }
    });
  }

  @ReactMethod
  public void getWalletInfo(final Promise promise) {

    final SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), partnerInfo);
    // Asks the SDK for these two keys, which onSuccess then reads from the returned bundle.
    ArrayList<String> param = new ArrayList<>();
    param.add("walletUserId");
    param.add("deviceId");

    samsungPay.getWalletInfo(param, new StatusListener() {
      @Override
      public void onSuccess(int i, Bundle bundle) {
        final WritableMap result = Arguments.createMap();
        // Renames the SDK key "walletUserId" to "walletId" in the result sent to JavaScript.
        result.putString("walletId", bundle.getString("walletUserId"));
        result.putString("deviceId", bundle.getString("deviceId"));
        promise.resolve(result);
      }

      @Override
      public void onFail(int errorCode, Bundle bundle) {
        String errorMessage = getErrorMessage(bundle, "Failed to retrieve activeWalletId");
        promise.reject(Integer.toString(errorCode), new RuntimeException(errorMessage));
      }
    });
  }

  /**
   * Takes no promise, so JavaScript gets no result or error back from this call; updateSamsungPay
   * below behaves the same way.
   */
  @ReactMethod
  public void activateSamsungPay() {
    final SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), partnerInfo);
    samsungPay.activateSamsungPay();
  }

  @ReactMethod
  public void updateSamsungPay() {
    final SamsungPay samsungPay = new SamsungPay(getReactApplicationContext(), partnerInfo);
    samsungPay.goToUpdatePage();
  }

  /**
   * Appends the SPayError name for the bundle's "errorReason" to the fallback text; with -357 and
   * "Failed to retrieve card", the message is "Failed to retrieve card:
   * ERROR_SPAY_APP_NEED_TO_UPDATE".
   */
  private String getErrorMessage(final Bundle bundle, final String fallbackMessage) {
    String errorMessage = fallbackMessage;
    // A null bundle or one without "errorReason" leaves the fallback message unchanged; an
    // unlisted code yields the suffix "ERROR_UNKNOWN".
    if (bundle != null && bundle.containsKey("errorReason")) {
      final int errorCode = bundle.getInt("errorReason");
      final SPayError error = SPayError.getError(errorCode);
      errorMessage = fallbackMessage + ": " + error.getName();
    }
    return errorMessage;
  }

  @Override
  public String getName() {
    // React Native exposes the module to JavaScript under this name.
    return REACT_CLASS;
  }
}
