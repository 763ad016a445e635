/*
 * Stand-in for the Tap&Pay client of Google Play services (play-services-tapandpay is not served):
 * a device wallet kept in memory for the process (active wallet, tokens, the selected token, a
 * stable hardware id). Lookups answer through Tasks, failing with the Tap&Pay status codes; the
 * flows that show wallet screens on a device (create wallet, push provisioning, select token) are
 * confirmed at once and their result is delivered to the calling activity's onActivityResult.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class TapAndPayClient {
    private static final int TOKEN_STATE_ACTIVE = 5;
    private static final String STABLE_HARDWARE_ID = UUID.randomUUID().toString().replace("-", "");
    private static String activeWalletId;
    private static final Map<String, Integer> tokenStates = new LinkedHashMap<>();
    private static String selectedToken;

    private TapAndPayClient() {}

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient();
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        synchronized (TapAndPayClient.class) {
            int code = check(issuerTokenId);
            return code != 0 ? failure(code)
                    : Tasks.forResult(new TokenStatus(tokenStates.get(issuerTokenId), issuerTokenId.equals(selectedToken)));
        }
    }

    public Task<String> getActiveWalletId() {
        synchronized (TapAndPayClient.class) {
            return activeWalletId == null ? failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) : Tasks.forResult(activeWalletId);
        }
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(STABLE_HARDWARE_ID);
    }

    public void createWallet(Activity activity, int requestCode) {
        synchronized (TapAndPayClient.class) {
            if (activeWalletId == null) activeWalletId = UUID.randomUUID().toString();
        }
        deliver(activity, requestCode, Activity.RESULT_OK, null);
    }

    /** Provisions a new active token (creating the wallet if there is none); the first one is selected. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        String tokenId = "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        synchronized (TapAndPayClient.class) {
            if (activeWalletId == null) activeWalletId = UUID.randomUUID().toString();
            tokenStates.put(tokenId, TOKEN_STATE_ACTIVE);
            if (selectedToken == null) selectedToken = tokenId;
        }
        deliver(activity, requestCode, Activity.RESULT_OK, new Intent().putExtra("extra_issuer_token_id", tokenId));
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        int code;
        synchronized (TapAndPayClient.class) {
            code = check(issuerTokenId);
            if (code == 0) selectedToken = issuerTokenId;
        }
        deliver(activity, requestCode, code == 0 ? Activity.RESULT_OK : code, null);
    }

    private static int check(String tokenId) {
        if (activeWalletId == null) return TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET;
        return tokenStates.containsKey(tokenId) ? 0 : TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND;
    }

    private static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    /** The result reaches the activity later, as the wallet screen's result would. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
