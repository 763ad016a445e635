/*
 * Forwards every SDK event to JavaScript: onEvent emits the event's body string on the device
 * event emitter as OnInStoreTokensMessage, using the React context given at construction.
 */
package com.selviren.instorewebview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selviren.mobile.sdk.api.KlarnaEvent;
import com.selviren.mobile.sdk.api.KlarnaEventListener;

import org.jetbrains.annotations.NotNull;

public class KLAInStoreTokensEventListener implements KlarnaEventListener {
    private final ReactApplicationContext context;

    // Constructor with required arguments
    KLAInStoreTokensEventListener(ReactApplicationContext ctx) {
        context = ctx;
    }

    @Override
    public void onEvent(@NotNull KlarnaEvent klarnaEvent) {
        // JavaScript listeners subscribe to OnInStoreTokensMessage; only the body string crosses
        // the bridge, not the event object.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("OnInStoreTokensMessage", klarnaEvent.getBodyString());
    }
}
