/*
 * Bridges the Adjust SDK to JavaScript: it toggles tracking, sends an MPID both as a one-off event
 * and as a global partner parameter, and emits attribution data back as DataSent events. The first
 * instance constructed is kept in a static field so non-React code, such as the mParticle
 * attribution listener, can reach the module through getDefaultInstance and forward results.
 */
package com.selviren.modules.adjust;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selviren.modules.inappmessage.JsonMapHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustModule extends ReactContextBaseJavaModule {
    private static final String DATA_SENT_EVENT = "DataSent";
    /**
     * Set only by the first constructor call and never replaced, so a later instance from a
     * recreated React context is not what getDefaultInstance returns.
     */
    private static AdjustModule defaultInstance;

    public static AdjustModule getDefaultInstance() {
        return defaultInstance;
    }

    public AdjustModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (defaultInstance == null) {
            defaultInstance = this;
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "AdjustHandler";
    }

    @ReactMethod
    public void setEnabled(boolean isEnabled) {
        if (isEnabled) {
            Adjust.enable();
        } else {
            Adjust.disable();
        }
    }

    @ReactMethod
    public void sendMPID(String mpid) {
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        adjustEvent.addPartnerParameter("MPID", mpid);
        Adjust.trackEvent(adjustEvent);
        // The event carries MPID once; the global partner parameter also attaches it to later
        // Adjust session data.
        Adjust.addGlobalPartnerParameter("MPID", mpid);
    }

    /**
     * Does nothing; emitting in onAttributionCallback does not depend on any listener
     * registration.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {

    }

    public void onAttributionCallback(String callbackName, JSONObject attribution) {
        // Wraps the payload as {callbackName, data} before conversion; a JSONException drops the
        // event silently, so JavaScript receives nothing for that attribution.
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("callbackName", callbackName);
            wrapper.put("data", attribution);

            WritableMap map = JsonMapHelper.toWritableMap(wrapper);
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(DATA_SENT_EVENT, map);
        } catch (JSONException ignored) {
        }
    }
}
