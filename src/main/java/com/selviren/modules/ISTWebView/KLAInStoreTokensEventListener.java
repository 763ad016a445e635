/*
 * Forwards each hybrid SDK event to JavaScript by emitting its body string as an
 * OnInStoreTokensMessage device event, using the React context held since construction.
 */
package com.selviren.modules.ISTWebView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selviren.mobile.sdk.api.KlarnaEvent;
import com.selviren.mobile.sdk.api.KlarnaEventListener;

public class KLAInStoreTokensEventListener implements KlarnaEventListener {
    private final ReactApplicationContext context;

    /**
     * Package-private; the manager builds one instance and registers it on every SDK it creates.
     */
    KLAInStoreTokensEventListener(final ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public void onEvent(final @NonNull KlarnaEvent event) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("OnInStoreTokensMessage", event.getBodyString());
    }
}
