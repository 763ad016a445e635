/*
 * Routes activity results from the Google Pay wallet screens back to a single pending React Native
 * promise. GPayModule stores the promise with setPromise, then starts a wallet activity with one
 * of the three request codes below. When that activity returns, onActivityResult picks a handler
 * by request code. Each handler resolves on RESULT_OK, rejects with a fixed cancel error on
 * RESULT_CANCELED, and maps any other result code through GPayTapAndPayError.getError.
 */
package com.selviren.googlepay;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/**
 * This Class is used to assume responsibility of passing the event along to the appropriate
 * React Native Promise.
 */
class GPayEventHandler extends BaseActivityEventListener {

    /**
     * Request codes passed to the TapAndPay client when starting wallet activities.
     * onActivityResult reacts only to these three, so results with other request codes that reach
     * this listener are ignored.
     */
    public static final int REQUEST_CODE_PUSH_TOKENIZE = 26;
    public static final int REQUEST_CODE_SELECT_TOKEN = 27;
    public static final int REQUEST_CODE_CREATE_WALLET = 28;
    private static final String TOKEN_ID = "tokenId";

    /**
     * Only one promise is held, and each setPromise call replaces the previous one. A returning
     * wallet activity therefore settles whichever promise was set last.
     */
    private Promise promise;

    /**
     * Set the promise that is used to reject or resolve depending on the user's interaction with
     * the wallet.
     *
     * @param promise the promise to settle once the wallet activity returns
     */
    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Results that arrive before any promise has been set are dropped.
        if (promise == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PUSH_TOKENIZE:
                handlePushTokenizeEvent(resultCode, intent);
                break;
            case REQUEST_CODE_SELECT_TOKEN:
                handleSelectToken(resultCode);
                break;
            case REQUEST_CODE_CREATE_WALLET:
                handleWalletCreation(resultCode, intent);
                break;
            default:
                // Unknown request code, no-op
        }
    }

    private void handleWalletCreation(int resultCode, Intent intent) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                promise.resolve(null);
                break;
            }
            case Activity.RESULT_CANCELED: {
                GPayTapAndPayError walletCreationCanceled = GPayTapAndPayError.WALLET_CREATION_CANCELED;
                promise.reject(String.valueOf(walletCreationCanceled.getCode()), new RuntimeException(walletCreationCanceled.getMessage()));
                break;
            }
            // Any other result code is looked up among the enum codes. For example, 15005 rejects
            // with ATTESTATION_ERROR and "15005", while an unlisted code such as 42 falls back to
            // GPAY_ERROR and "9996".
            default: {
                GPayTapAndPayError tapAndPayError = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(tapAndPayError.getCode()), new RuntimeException(tapAndPayError.getMessage()));
                break;
            }
        }
    }

    private void handlePushTokenizeEvent(int resultCode, Intent intent) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // The issuer token id comes back as an intent extra and is resolved to JavaScript
                // as a map under the key "tokenId".
                String tokenId = intent.getStringExtra("extra_issuer_token_id");
                WritableMap tokenIdMap = Arguments.createMap();
                tokenIdMap.putString(TOKEN_ID, tokenId);
                promise.resolve(tokenIdMap);
                break;
            }
            case Activity.RESULT_CANCELED: {
                GPayTapAndPayError provisionCanceled = GPayTapAndPayError.PROVISION_CANCELED;
                promise.reject(String.valueOf(provisionCanceled.getCode()), new RuntimeException(provisionCanceled.getMessage()));
                break;
            }
            default: {
                GPayTapAndPayError tapAndPayError = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(tapAndPayError.getCode()), new RuntimeException(tapAndPayError.getMessage()));
                break;
            }
        }
    }

    private void  handleSelectToken(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // Selecting a default token has no payload, so success resolves with true.
                promise.resolve(true);
                break;
            }
            case Activity.RESULT_CANCELED: {
                GPayTapAndPayError setTokenDefaultRejected = GPayTapAndPayError.SET_TOKEN_DEFAULT_USER_REJECTED;
                promise.reject(String.valueOf(setTokenDefaultRejected.getCode()), new RuntimeException(setTokenDefaultRejected.getMessage()));
                break;
            }
            default: {
                GPayTapAndPayError tapAndPayError = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(tapAndPayError.getCode()), new RuntimeException(tapAndPayError.getMessage()));
                break;
            }
        }
    }
}
