/*
 * Stand-in for the video-ident SDK (de.valvidex, not served by any registry): only the members
 * RNIdnowModule calls. start() opens VideoIdentActivity for result (request code 2), as the SDK
 * opens its ident screen; the result codes are the SDK's: 2 success, 3 canceled, 1 failed.
 */
package de.valvidex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Holds one shared instance: initialize stores the activity, company id and language, and start
 * throws until initialize has run, then opens the ident screen with those values and the token.
 * The two display flags and the transaction token are only kept in static fields.
 */
public class IDnowSDK {
    public static final int REQUEST_ID_NOW_SDK = 2;
    public static final int RESULT_CODE_SUCCESS = 2;
    public static final int RESULT_CODE_CANCEL = 3;
    public static final int RESULT_CODE_FAILED = 1;

    private static final IDnowSDK INSTANCE = new IDnowSDK();
    private static String transactionToken;
    static boolean showVideoOverviewCheck = true;
    static boolean showErrorSuccessScreen = true;

    private Activity activity;
    private String companyId;
    private String language;

    public static IDnowSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Activity activity, String companyId, String language) {
        if (activity == null) throw new IllegalArgumentException("activity must not be null");
        if (companyId == null || companyId.isEmpty()) throw new IllegalArgumentException("companyId must not be empty");
        this.activity = activity;
        this.companyId = companyId;
        this.language = language;
    }

    public static void setShowVideoOverviewCheck(boolean show, Context context) {
        showVideoOverviewCheck = show;
    }

    public static void setShowErrorSuccessScreen(boolean show, Context context) {
        showErrorSuccessScreen = show;
    }

    public static void setTransactionToken(String token) {
        transactionToken = token;
    }

    public static String getTransactionToken() {
        return transactionToken;
    }

    public void start(String token) {
        if (activity == null) throw new IllegalStateException("initialize must be called before start");
        if (token == null || token.trim().isEmpty()) throw new IllegalArgumentException("transaction token must not be empty");
        activity.startActivityForResult(new Intent(activity, VideoIdentActivity.class)
                .putExtra("token", token).putExtra("companyId", companyId).putExtra("language", language),
                REQUEST_ID_NOW_SDK);
    }
}
