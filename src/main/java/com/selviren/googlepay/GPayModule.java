/*
 * Exposes the TapAndPay issuer API to JavaScript as the native module "GPayModule", fixed to the
 * Visa network and token provider. Queries for token state, active wallet id and stable hardware
 * id settle their promise in the Task completion listener. createWallet, pushTokenize and
 * setTokenAsDefault instead hand the promise to the shared GPayEventHandler and start a wallet
 * activity, whose result settles it later through onActivityResult. Each call builds a fresh
 * TapAndPayClient from the current activity, and tables built from the two enums are exported as
 * constants so JavaScript can compare codes.
 */
package com.selviren.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.TapAndPayStatusCodes;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tapandpay.issuer.UserAddress;

import java.util.HashMap;
import java.util.Map;

public class GPayModule extends ReactContextBaseJavaModule {

    private static final String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.walletnfcrel";
    private static final String GOOGLE_PAY_URL = "https://play.google.com/store/apps/details?id=com.google.android.apps.walletnfcrel";
    /**
     * Keys read from the address map passed to pushTokenize; a missing key leaves that address
     * field null.
     */
    private static final String NAME = "name";
    private static final String ADDRESS_1 = "address1";
    private static final String ADDRESS_2 = "address2";
    private static final String LOCALITY = "locality";
    private static final String ADMINISTRATIVE_AREA = "administrative_area";
    private static final String COUNTRY_CODE = "country_code";
    private static final String POSTAL_CODE = "postal_code";
    private static final String PHONE_NUMBER = "phone_number";
    /**
     * Keys of the map that getDeviceTokenState resolves with, followed by the two card fields read
     * from the cardInfo map.
     */
    private static final String TOKEN_ID = "reference_id";
    private static final String IS_DEFAULT_TOKEN = "is_default";
    private static final String CARD_LAST_DIGITS = "card_last_digits";
    private static final String CARD_DISPLAY_NAME = "card_display_name";
    private static final String TOKEN_STATE = "state";
    private static final String REACT_CLASS = "GPayModule";
    private static final TapAndPay tapAndPay = TapAndPay.TapAndPay;
    /**
     * Single handler shared by all activity-starting methods. It is registered with the React
     * context in the constructor so that activity results reach it.
     */
    private final GPayEventHandler gPayEventHandler;

    private TapAndPayClient tapAndPayClient;


    public GPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        gPayEventHandler = new GPayEventHandler();
        reactContext.addActivityEventListener(gPayEventHandler);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Both tables are keyed by enum name, with the numeric value turned into a string. For
        // example, ERROR_CODES maps "TAP_AND_PAY_NO_ACTIVE_WALLET" to "15002" and TOKEN_STATES
        // maps "TOKEN_STATE_ACTIVE" to "5", matching the strings that rejections and token-state
        // results carry.
        final Map<String, Object> constants = new HashMap<>();

        Map<String, String> errorCodes = new HashMap<>();
        for (GPayTapAndPayError error : GPayTapAndPayError.values()) {
            errorCodes.put(error.getName(), String.valueOf(error.getCode()));
        }

        Map<String, String> tokenStates = new HashMap<>();
        for (GPayTokenState state : GPayTokenState.values()) {
            tokenStates.put(state.getName(), String.valueOf(state.getState()));
        }

        constants.put("ERROR_CODES", errorCodes);
        constants.put("TOKEN_STATES", tokenStates);
        return constants;
    }

    @ReactMethod
    public void getDeviceTokenState(final String tokenId, final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        tapAndPayClient.getTokenStatus(TapAndPay.TOKEN_PROVIDER_VISA, tokenId)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        TokenStatus result = task.getResult();
                        // The wallet's numeric state is matched against GPayTokenState; a value
                        // not listed there becomes UNKNOWN and is reported as "-1".
                        GPayTokenState state = GPayTokenState.getState(result.getTokenState());

                        WritableMap resultMap = Arguments.createMap();
                        resultMap.putString(TOKEN_STATE, String.valueOf(state.getState()));
                        // The reference id echoes the tokenId argument, and is_default is the
                        // token's selected flag.
                        resultMap.putString(TOKEN_ID, tokenId);
                        resultMap.putBoolean(IS_DEFAULT_TOKEN, result.isSelected());
                        promise.resolve(resultMap);
                    } else {
                        ApiException exception = (ApiException) task.getException();
                        int statusCode = exception.getStatusCode();

                        // No active wallet or no matching token means the token is simply absent,
                        // so the promise resolves with null instead of rejecting. Other status
                        // codes reject with the matching enum code, or with GPAY_ERROR's "9996" if
                        // none matches.
                        if (statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET
                                || statusCode == TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND) {
                            promise.resolve(null);
                        } else {
                            GPayTapAndPayError tapAndPayError = GPayTapAndPayError.getError(statusCode);
                            promise.reject(String.valueOf(tapAndPayError.getCode()), new RuntimeException(tapAndPayError.getMessage()));
                        }
                    }
                });
    }

    @ReactMethod
    public void getActiveWalletId(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        tapAndPayClient.getActiveWalletId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                promise.resolve(task.getResult());
            } else {
                ApiException exception = (ApiException) task.getException();
                int statusCode = exception.getStatusCode();

                // Only a missing wallet resolves with null here; TAP_AND_PAY_TOKEN_NOT_FOUND is
                // not singled out and rejects like any other failure.
                if (statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                    promise.resolve(null);
                } else {
                    GPayTapAndPayError tapAndPayError = GPayTapAndPayError.getError(statusCode);
                    promise.reject(String.valueOf(tapAndPayError.getCode()), new RuntimeException(tapAndPayError.getMessage()));
                }
            }
        });
    }

    @ReactMethod
    public void createWallet(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        gPayEventHandler.setPromise(promise);
        // The promise is stored before the wallet activity starts, so GPayEventHandler can settle
        // it when the result with request code 28 arrives.
        tapAndPayClient.createWallet(getCurrentActivity(), GPayEventHandler.REQUEST_CODE_CREATE_WALLET);
    }

    @ReactMethod
    public void goToGooglePay(final Promise promise) {
        String packageName = GOOGLE_PAY_PACKAGE_NAME;
        Context context = getReactApplicationContext();
        // Opens the wallet app when it is installed, otherwise its Play Store page. The promise
        // resolves right away without waiting for either screen.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PAY_URL));
            // The view intent is started from the application context rather than an activity,
            // which Android permits only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void pushTokenize(final String opaquePaymentCard, final ReadableMap address, final ReadableMap cardInfo, Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        Activity activity = getCurrentActivity();
        // The request is built before the promise is stored. The activity result with request code
        // 26 resolves with the issuer token id.
        PushTokenizeRequest request = createPushTokenizeRequest(opaquePaymentCard, address, cardInfo);
        gPayEventHandler.setPromise(promise);
        tapAndPayClient.pushTokenize(activity, request, GPayEventHandler.REQUEST_CODE_PUSH_TOKENIZE);
    }

    @ReactMethod
    public void getStableHardwareId(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        tapAndPayClient.getStableHardwareId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                promise.resolve(task.getResult());
            } else {
                // Every failure rejects with STABLE_HARDWARE_ID_UNAVAILABLE ("9995"), whatever the
                // API status code was.
                promise.reject(
                        String.valueOf(GPayTapAndPayError.STABLE_HARDWARE_ID_UNAVAILABLE.getCode()),
                        new NullPointerException(GPayTapAndPayError.STABLE_HARDWARE_ID_UNAVAILABLE.getMessage())
                );
            }
        });
    }

    @ReactMethod
    public void setTokenAsDefault(final String tokenId, final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        gPayEventHandler.setPromise(promise);
        // Asks the wallet to make the Visa token the default. GPayEventHandler resolves true on
        // success and rejects with SET_TOKEN_DEFAULT_USER_REJECTED if the user cancels.
        tapAndPayClient.requestSelectToken(getCurrentActivity(), tokenId, TapAndPay.TOKEN_PROVIDER_VISA, GPayEventHandler.REQUEST_CODE_SELECT_TOKEN);
    }

    private PushTokenizeRequest createPushTokenizeRequest(String opaquePaymentCard, final ReadableMap userAddress, final ReadableMap cardInfo) {
        // The opaque card string is sent as its bytes in the platform default charset, which is
        // UTF-8 on Android.
        byte[] binaryOpaquePaymentCard = opaquePaymentCard.getBytes();
        String cardDisplayName = cardInfo.getString(CARD_DISPLAY_NAME);
        String cardLastDigits = cardInfo.getString(CARD_LAST_DIGITS);
        UserAddress address = mapInputToUserAddress(userAddress);
        return new PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(binaryOpaquePaymentCard)
                .setNetwork(TapAndPay.CARD_NETWORK_VISA)
                .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
                .setDisplayName(cardDisplayName)
                .setLastDigits(cardLastDigits)
                .setUserAddress(address)
                .build();
    }

    /**
     * Each address field is optional, and absent keys are passed to the builder as null.
     */
    private UserAddress mapInputToUserAddress(ReadableMap input) {
        String address1 = input.hasKey(ADDRESS_1) ? input.getString(ADDRESS_1) : null;
        String address2 = input.hasKey(ADDRESS_2) ? input.getString(ADDRESS_2) : null;
        String countryCode = input.hasKey(COUNTRY_CODE) ? input.getString(COUNTRY_CODE) : null;
        String locality = input.hasKey(LOCALITY) ? input.getString(LOCALITY) : null;
        String administrativeArea = input.hasKey(ADMINISTRATIVE_AREA) ? input.getString(ADMINISTRATIVE_AREA) : null;
        String name = input.hasKey(NAME) ? input.getString(NAME) : null;
        String phoneNumber = input.hasKey(PHONE_NUMBER) ? input.getString(PHONE_NUMBER) : null;
        String postalCode = input.hasKey(POSTAL_CODE) ? input.getString(POSTAL_CODE) : null;

        return UserAddress.newBuilder()
                .setAddress1(address1)
                .setAddress2(address2)
                .setCountryCode(countryCode)
                .setLocality(locality)
                .setAdministrativeArea(administrativeArea)
                .setName(name)
                .setPhoneNumber(phoneNumber)
                .setPostalCode(postalCode)
                .build();
    }

}
