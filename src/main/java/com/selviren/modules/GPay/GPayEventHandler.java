/*
 * Settles the one pending JavaScript promise when an activity that was started to tokenize a card,
 * pick a default token or create a wallet returns its result. GPayModule stores a promise with
 * setPromise and then launches the activity with one of the three request codes. onActivityResult
 * routes by request code to a handler, which turns the result code into a resolve value or a
 * GPayTapAndPayError rejection. Only one promise is held at a time, so a later setPromise replaces
 * an earlier one that is still waiting.
 */
package com.selviren.modules.GPay;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

class GPayEventHandler extends BaseActivityEventListener {
    /**
     * Request codes that GPayModule passes when it starts an activity; onActivityResult matches on
     * them, and results with any other request code fall through the switch untouched.
     */
    public static final int REQUEST_CODE_PUSH_TOKENIZE = 26;
    public static final int REQUEST_CODE_SELECT_TOKEN = 27;
    public static final int REQUEST_CODE_CREATE_WALLET = 28;

    private static final String TOKEN_ID = "tokenId";

    /**
     * Set by GPayModule just before it launches an activity; it is null until the first such call
     * and is left in place after being settled.
     */
    private Promise promise;

    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onActivityResult(final Activity activity,
                                 final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        // With no stored promise there is nothing to settle, so activity results that arrive
        // before any activity-based call are dropped.
        if (promise == null) return;

        switch (requestCode) {
            case REQUEST_CODE_PUSH_TOKENIZE: {
                handlePushTokenizeEvent(resultCode, data);
                break;
            }
            case REQUEST_CODE_SELECT_TOKEN: {
                handleSelectToken(resultCode);
                break;
            }
            case REQUEST_CODE_CREATE_WALLET: {
                handleWalletCreation(resultCode, data);
                break;
            }
        }
    }

    /**
     * Resolves with null on success; the returned Intent is not read here.
     */
    private void handleWalletCreation(final int resultCode,
                                      final Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                promise.resolve(null);
                break;
            }
            // A user cancel becomes WALLET_CREATION_CANCELED, so JavaScript receives the code
            // "9993".
            case Activity.RESULT_CANCELED: {
                GPayTapAndPayError errorMapping = GPayTapAndPayError.WALLET_CREATION_CANCELED;
                promise.reject(String.valueOf(errorMapping.getCode()),
                        new RuntimeException(errorMapping.getMessage()));
                break;
            }
            // Other result codes are mapped through getError: 15002 becomes NO_ACTIVE_WALLET with
            // code "15002", and an unlisted value falls back to GPAY_ERROR with code "9996".
            default: {
                GPayTapAndPayError error = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(error.getCode()),
                        new RuntimeException(error.getMessage()));
                break;
            }
        }
    }

    private void handlePushTokenizeEvent(final int resultCode,
                                         final Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // The issuer token id comes from the "extra_issuer_token_id" extra and is returned
                // under the key "tokenId", so JavaScript gets a map like {tokenId: <id>}.
                String statusMessage = data.getStringExtra("extra_issuer_token_id");
                WritableMap successResult = Arguments.createMap();
                successResult.putString(TOKEN_ID, statusMessage);
                promise.resolve(successResult);
                break;
            }
            case Activity.RESULT_CANCELED: {
                // RESULT_CANCELED is 0, the same code as PROVISION_CANCELED, so a cancel rejects
                // with "0" and the message "User canceled provisioning."
                GPayTapAndPayError errorMapping = GPayTapAndPayError.PROVISION_CANCELED;
                promise.reject(String.valueOf(errorMapping.getCode()),
                        new RuntimeException(errorMapping.getMessage()));
                break;
            }
            default: {
                GPayTapAndPayError error = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(error.getCode()),
                        new RuntimeException(error.getMessage()));
                break;
            }
        }
    }

    private void handleSelectToken(final int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // Success carries no data, so the promise resolves with true.
                promise.resolve(true);
                break;
            }
            case Activity.RESULT_CANCELED: {
                // A declined default selection rejects with "9994".
                GPayTapAndPayError errorMapping = GPayTapAndPayError.SET_TOKEN_DEFAULT_USER_REJECTED;
                promise.reject(String.valueOf(errorMapping.getCode()),
                        new RuntimeException(errorMapping.getMessage()));
                break;
            }
            default: {
                GPayTapAndPayError error = GPayTapAndPayError.getError(resultCode);
                promise.reject(String.valueOf(error.getCode()),
                        new RuntimeException(error.getMessage()));
                break;
            }
        }
    }
}
