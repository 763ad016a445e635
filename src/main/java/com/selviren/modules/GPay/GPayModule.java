/*
 * Exposes TapAndPay issuer calls to JavaScript as a React Native module: reading a token's state,
 * the active wallet id and the stable hardware id, creating a wallet, push-tokenizing a card,
 * making a token the default, and opening the wallet app or its store page. Task-based calls
 * settle their promise in a completion listener and map ApiException status codes through
 * GPayTapAndPayError. Wallet creation, tokenizing and token selection instead pass their promise
 * to the shared GPayEventHandler, which settles it when the started activity returns. getConstants
 * exports the error codes and token states as strings, so JavaScript can compare them with what it
 * receives.
 */
package com.selviren.modules.GPay;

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
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tapandpay.issuer.UserAddress;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class GPayModule extends ReactContextBaseJavaModule {
    /**
     * Name under which JavaScript finds this module in NativeModules.
     */
    private static final String REACT_CLASS = "GPayModule";

    private static final String GOOGLE_PAY_URL = "https://play.google.com/store/apps/details?id=com.google.android.apps.walletnfcrel";
    private static final String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.walletnfcrel";

    // Constants
    private static final String TOKEN_STATE = "state";
    /**
     * Key of the result map in getDeviceTokenState; it holds the reference id that was passed in.
     */
    private static final String TOKEN_ID = "reference_id";
    private static final String IS_DEFAULT_TOKEN = "is_default";


    private static final TapAndPay tapAndPay = TapAndPay.TapAndPay_2;

    /**
     * Every bridge method overwrites this with a client built from the activity that is current at
     * that moment.
     */
    private TapAndPayClient tapAndPayClient;
    /**
     * One handler per module instance, registered as an activity listener in the constructor; the
     * three activity-based methods store their promise in it.
     */
    private final GPayEventHandler gPayEventHandler;

    private static final String CARD_DISPLAY_NAME = "card_display_name";
    private static final String CARD_LAST_DIGITS = "card_last_digits";

    private static final String ADDRESS_1 = "address1";
    private static final String ADDRESS_2 = "address2";
    private static final String COUNTRY_CODE = "country_code";
    private static final String LOCALITY = "locality";
    private static final String ADMINISTRATIVE_AREA = "administrative_area";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String POSTAL_CODE = "postal_code";
    private static final String NAME = "name";

    public GPayModule(final ReactApplicationContext context) {
        super(context);
        gPayEventHandler = new GPayEventHandler();
        // Without this registration GPayEventHandler would never see the activity results for the
        // request codes this module uses.
        context.addActivityEventListener(gPayEventHandler);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        // The result has the shape {ERROR_CODES: {name: code}, TOKEN_STATES: {name: state}}, with
        // every value a string so it compares directly with rejection codes and the state field.
        final Map<String, Object> constants = new HashMap<>();
        final Map<String, Object> errors = new HashMap<>();

        GPayTapAndPayError[] errorValues = GPayTapAndPayError.values();
        for (GPayTapAndPayError value : errorValues) {
            // Keys come from getName, not the enum constant, so SERVICE_UNAVAILABLE is exported as
            // "TAP_AND_PAY_UNAVAILABLE" with the value "15009".
            errors.put(value.getName(), String.valueOf(value.getCode()));
        }

        Map<String, Object> tokenStates = new HashMap<>();
        GPayTokenState[] tokenStateValues = GPayTokenState.values();
        for (GPayTokenState value : tokenStateValues) {
            // For example, "TOKEN_STATE_ACTIVE" maps to "5" and "TOKEN_STATE_UNKNOWN" to "-1".
            tokenStates.put(value.getName(), String.valueOf(value.getState()));
        }

        constants.put("ERROR_CODES", errors);
        constants.put("TOKEN_STATES", tokenStates);

        return constants;
    }

    @ReactMethod
    public void getDeviceTokenState(String tokenReferenceId,
                                    final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        // The listener runs when the task completes, so the promise is settled after this method
        // has already returned.
        tapAndPayClient.getTokenStatus(4, tokenReferenceId)
                .addOnCompleteListener(tokenTask -> {
                    if (tokenTask.isSuccessful()) {
                        final TokenStatus tokenStatus = tokenTask.getResult();
                        // A state with no matching GPayTokenState entry becomes UNKNOWN, and
                        // JavaScript sees the state "-1".
                        final GPayTokenState tokenState = GPayTokenState.getState(tokenStatus.getTokenState());

                        WritableMap success = Arguments.createMap();
                        success.putString(TOKEN_STATE, String.valueOf(tokenState.getState()));
                        success.putString(TOKEN_ID, tokenReferenceId);
                        success.putBoolean(IS_DEFAULT_TOKEN, tokenStatus.isSelected());

                        promise.resolve(success);
                    } else {
                        int statusCode = ((ApiException) tokenTask.getException()).getStatusCode();

                        switch (statusCode) {
                            // token not found / no active wallet
                            case 15003:
                            case 15002: {
                                promise.resolve(null);
                                break;
                            }
                            default: {
                                GPayTapAndPayError errorMapping = GPayTapAndPayError.getError(statusCode);
                                promise.reject(String.valueOf(errorMapping.getCode()),
                                        new RuntimeException(errorMapping.getMessage()));
                                break;
                            }
                        }
                    }
                });
    }

    @ReactMethod
    public void getActiveWalletId(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        Task<String> activeWalletIdTask = tapAndPayClient.getActiveWalletId();

        activeWalletIdTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                promise.resolve(task.getResult());
            } else {
                int statusCode = ((ApiException) task.getException()).getStatusCode();
                // no active wallet
                if (statusCode == 15002) {
                    promise.resolve(null);
                    return;
                }

                GPayTapAndPayError errorMapping = GPayTapAndPayError.getError(statusCode);
                promise.reject(String.valueOf(errorMapping.getCode()),
                        new RuntimeException(errorMapping.getMessage()));
            }
        });
    }

    @ReactMethod
    public void createWallet(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        // The promise must be stored before the activity starts so the handler can settle it;
        // starting another activity-based call before this result arrives replaces it.
        gPayEventHandler.setPromise(promise);
        // The outcome reaches GPayEventHandler under REQUEST_CODE_CREATE_WALLET (28), which
        // resolves null or rejects "9993" on cancel.
        tapAndPayClient.createWallet(getCurrentActivity(), GPayEventHandler.REQUEST_CODE_CREATE_WALLET);
    }

    @ReactMethod
    public void goToGooglePay(final Promise promise) {
        Context context = getReactApplicationContext();

        // Null when the package is not installed or has no launcher activity, which selects the
        // store-page branch below.
        final Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(GOOGLE_PAY_PACKAGE_NAME);

        if (launchIntent != null) {
            // GooglePay is found, explicitly launch the package
            context.startActivity(launchIntent);
        } else {
            // GooglePay is not installed, open its store page
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PAY_URL));
            // The context is the application context, not an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // Resolves as soon as either activity has been started; it does not wait for the app or
        // the store page.
        promise.resolve(null);
    }

    @ReactMethod
    public void pushTokenize(
            final String opcInput,
            final ReadableMap userDataInput,
            final ReadableMap cardDetails,
            final Promise promise
    ) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        Activity currentActivity = getCurrentActivity();

        // The request is built before setPromise, so an exception while reading the inputs leaves
        // the handler's stored promise unchanged.
        PushTokenizeRequest pushTokenizeRequest = createPushTokenizeRequest(opcInput, userDataInput, cardDetails);

        gPayEventHandler.setPromise(promise);
        // The result comes back under REQUEST_CODE_PUSH_TOKENIZE (26): the handler resolves
        // {tokenId} on success or rejects "0" on cancel.
        tapAndPayClient.pushTokenize(
                currentActivity,
                pushTokenizeRequest,
                GPayEventHandler.REQUEST_CODE_PUSH_TOKENIZE);
    }

    @ReactMethod
    public void getStableHardwareId(final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        Task<String> stableIdTask = tapAndPayClient.getStableHardwareId();

        stableIdTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String stableId = task.getResult();
                promise.resolve(stableId);
            } else {
                // Every failure rejects with "9995" whatever the exception was; no status code is
                // inspected.
                promise.reject(
                        String.valueOf(GPayTapAndPayError.STABLE_HARDWARE_ID_UNAVAILABLE.getCode()),
                        new NullPointerException(GPayTapAndPayError.STABLE_HARDWARE_ID_UNAVAILABLE.getMessage()));
            }
        });
    }

    @ReactMethod
    public void setTokenAsDefault(final String tokenReferenceId, final Promise promise) {
        tapAndPayClient = TapAndPayClient.getClient(getCurrentActivity());
        gPayEventHandler.setPromise(promise);
        // The result comes back under REQUEST_CODE_SELECT_TOKEN (27), which resolves true on
        // RESULT_OK or rejects "9994" on cancel.
        tapAndPayClient.requestSelectToken(getCurrentActivity(), tokenReferenceId, 4, GPayEventHandler.REQUEST_CODE_SELECT_TOKEN);
    }

    private PushTokenizeRequest createPushTokenizeRequest(final String opcInput,
                                                          final ReadableMap userDataInput,
                                                          final ReadableMap cardDetails) {
        // The opaque payment card string is converted to bytes with the platform default charset,
        // which is UTF-8 on Android.
        byte[] opc = opcInput.getBytes();
        final String cardDisplayName = cardDetails.getString(CARD_DISPLAY_NAME);
        final String lastDigits = cardDetails.getString(CARD_LAST_DIGITS);
        final UserAddress mappedInputData = mapInputToUserAddress(userDataInput);

        // Network and token service provider are both set to 4, the same value passed to
        // getTokenStatus and requestSelectToken.
        return new PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opc)
                .setNetwork(4)
                .setTokenServiceProvider(4)
                .setDisplayName(cardDisplayName)
                .setLastDigits(lastDigits)
                .setUserAddress(mappedInputData)
                .build();
    }

    /**
     * Every address field is optional, and a missing key leaves that builder field null. For
     * example, input holding only name and postal_code gives an address with just those two fields
     * set.
     */
    private UserAddress mapInputToUserAddress(final ReadableMap userData) {
        String address1 = userData.hasKey(ADDRESS_1) ? userData.getString(ADDRESS_1) : null;
        String address2 = userData.hasKey(ADDRESS_2) ? userData.getString(ADDRESS_2) : null;

        String countryCode = userData.hasKey(COUNTRY_CODE) ? userData.getString(COUNTRY_CODE) : null;
        String locality = userData.hasKey(LOCALITY) ? userData.getString(LOCALITY) : null;
        String administrativeArea = userData.hasKey(ADMINISTRATIVE_AREA) ? userData.getString(ADMINISTRATIVE_AREA) : null;

        String name = userData.hasKey(NAME) ? userData.getString(NAME) : null;
        String phoneNumber = userData.hasKey(PHONE_NUMBER) ? userData.getString(PHONE_NUMBER) : null;
        String postalCode = userData.hasKey(POSTAL_CODE) ? userData.getString(POSTAL_CODE) : null;

        return UserAddress.newBuilder()
                .setAddress1(address1).setAddress2(address2)
                .setCountryCode(countryCode).setLocality(locality)
                .setAdministrativeArea(administrativeArea)
                .setName(name).setPhoneNumber(phoneNumber)
                .setPostalCode(postalCode).build();
    }
}
