/*
 * Bridges a video identification SDK to JavaScript. startVideoIdent stores the promise,
 * transaction id and locale in static fields. It then launches the SDK, or first requests the
 * Bluetooth-connect permission on Android 12 and higher when it is not granted. The activity
 * listener, launch failures and permissionDenied each settle the stored promise and clear it. The
 * static methods read only that state, so startVideoIdent must run first, and a newer call
 * replaces an older pending promise.
 */
package com.selviren.idnow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import de.valvidex.sdk.IDnowSDK;

import java.util.HashMap;
import java.util.Map;

/*
 * IDnow React Native implementation.
 */
@SuppressWarnings({"WeakerAccess"})
public class RNIdnowModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "RNIdnowModule";
    // Status
    private static final String IDENT_STATUS_SUCCESS = "SUCCESS";
    private static final String IDENT_STATUS_FAILED = "FAILED";
    private static final String IDENT_STATUS_CANCELED = "CANCELED";
    // Error
    private static final String ERROR_ACTIVITY_DOES_NOT_EXIST = "ERROR_ACTIVITY_DOES_NOT_EXIST";
    private static final String ERROR_UNKNOWN_ERROR = "ERROR_UNKNOWN_ERROR";
    private static final String ERROR_FAILED_TO_SHOW_IDNOW_UI = "ERROR_FAILED_TO_SHOW_IDNOW_UI";
    private static final String ERROR_BLUETOOTH_PERMISSION_DENIED = "ERROR_BLUETOOTH_PERMISSION_DENIED";
    // Settings
    private static final String ID_NOW_COMPANY_ID = "YOUR_IDNOW_COMPANY_ID";
    public static final int PERMISSION_REQUEST_CODE = 1414;
    // Static copies of the latest call's state, shared with the static launch and denial methods;
    // the constructor overwrites reactContext each time a module is built.
    private static ReactApplicationContext reactContext;
    private static Promise promise;
    private static String identId;
    private static String preferredLocale;

    public RNIdnowModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
        RNIdnowModule.reactContext = reactContext;
    }

    // Exposes IDENT_STATUS to JavaScript with each key equal to its value; only SUCCESS is ever
    // resolved, while CANCELED and FAILED arrive as rejection codes.
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        final Map<String, Object> identStatus = new HashMap<>();
        identStatus.put(IDENT_STATUS_SUCCESS, IDENT_STATUS_SUCCESS);
        identStatus.put(IDENT_STATUS_CANCELED, IDENT_STATUS_CANCELED);
        identStatus.put(IDENT_STATUS_FAILED, IDENT_STATUS_FAILED);

        constants.put("IDENT_STATUS", identStatus);

        return constants;
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            // Request and result codes as delivered by the IDnow SDK
            if (requestCode == 2 && promise != null) {

                switch (resultCode) {
                    case 2:
                        promise.resolve(IDENT_STATUS_SUCCESS);
                        break;
                    case 3:
                        promise.reject(IDENT_STATUS_CANCELED, "Ident was canceled");
                        break;
                    case 1:
                        promise.reject(IDENT_STATUS_FAILED, "Ident failed");
                        break;
                    default:
                        // For example, result code 5 rejects with ERROR_UNKNOWN_ERROR and the
                        // message "Failed with code  5", the number padded to two characters.
                        promise.reject(ERROR_UNKNOWN_ERROR, String.format("Failed with code %2d", resultCode));
                }

                // Cleared so that a later result cannot settle the same promise twice.
                promise = null;
            }
        }
    };

    @ReactMethod
    public void startVideoIdent(final String identId, @NonNull final ReadableMap settings, final Promise promise) {
        final Activity activity = getCurrentActivity();

        // Without a current activity neither the SDK nor the permission dialog can be shown, so
        // the call fails before touching shared state.
        if (activity == null) {
            promise.reject(ERROR_ACTIVITY_DOES_NOT_EXIST, "Activity does not exist");
            return;
        }

        RNIdnowModule.promise = promise;
        RNIdnowModule.identId = identId;
        RNIdnowModule.preferredLocale = settings.getString("preferredLocale");

        // for Android 12 and higher
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // When the permission is not yet granted nothing launches here; the promise stays
            // pending until launchVideoIdent or permissionDenied is called.
            if (ActivityCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                launchVideoIdent(activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
            }
        }
        // for Android 11 and lower
        else {
            launchVideoIdent(activity);
        }
    }

    // Runs entirely on the static state: initialize with company id and locale, hide the video
    // overview check and the error/success screen, then set identId as the transaction token and
    // start with it. Any exception rejects the pending promise with ERROR_FAILED_TO_SHOW_IDNOW_UI.
    public static void launchVideoIdent(Activity activity) {
        try {
            IDnowSDK.getInstance().initialize(activity, ID_NOW_COMPANY_ID, preferredLocale);
            IDnowSDK.setShowVideoOverviewCheck(false, reactContext);
            IDnowSDK.setShowErrorSuccessScreen(false, reactContext);
            IDnowSDK.setTransactionToken(identId);
            IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken());
        } catch (Exception e) {
            if (promise != null) {
                promise.reject(ERROR_FAILED_TO_SHOW_IDNOW_UI, e);
                promise = null;
            }
        }
    }

    // Rejects the pending promise with ERROR_BLUETOOTH_PERMISSION_DENIED and clears it; does
    // nothing when no promise is pending.
    public static void permissionDenied() {
        //For Android 12 and higher only
        if (promise != null) {
            promise.reject(ERROR_BLUETOOTH_PERMISSION_DENIED, new Error(ERROR_BLUETOOTH_PERMISSION_DENIED));
            promise = null;
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
