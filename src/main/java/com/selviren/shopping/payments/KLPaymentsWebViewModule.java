/*
 * Exposes the payments calls to JavaScript: setup and the deprecated setBaseURL store
 * configuration on the owner and resolve at once, while init, reload, destroy and postMessage wrap
 * their uuid and promise in an Act and queue it on the owner. Those promises are settled later,
 * when the view manager runs the queued command.
 */
package com.selviren.shopping.payments;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.selviren.shopping.payments.commands.Act;
import com.selviren.shopping.payments.utils.LogHelper;

@ReactModule(name = KLPaymentsWebViewModule.MODULE_NAME)
public class KLPaymentsWebViewModule extends ReactContextBaseJavaModule {
    private static final String LOG_TAG = "payments";
    public static final LogHelper.Logs _log = LogHelper.Logs.of(LOG_TAG);

    public KLPaymentsWebViewModule(KLPaymentsPackage owner, ReactApplicationContext app) {
        super(app);
        mOwner = owner;
        reactContext = app;
    }

    @ReactMethod
    @Deprecated
    public void setBaseURL(@NonNull String url, Promise sdk) {
        mOwner.setBaseUrl(url);
        // Resolves immediately; any rebuild of the SDK from the new URL happens outside this call.
        sdk.resolve(null);
    }

    @ReactMethod
    public void setup(@NonNull String url, @NonNull String options, Promise sdk) {
        _log.i("url: " + url + ", options: " + options);
        mOwner.setBaseUrl(url);
        mOwner.setOptions(options);
        sdk.resolve(null);
    }

    @ReactMethod
    public void init(String uuid, Promise sdk) {
        // The logged count is the queue length after this command is added.
        _log.d("initialize view with UUID: " + uuid + ", queued: " + (1 + mOwner.getQueue().size()));
        mOwner.queue(Act.init(uuid, sdk));
    }

    @ReactMethod
    public void reload(String uuid, Promise sdk) {
        _log.d("UUID: " + uuid + ", queued: " + (1 + mOwner.getQueue().size()));
        mOwner.queue(Act.reload(uuid, sdk));
    }

    @ReactMethod
    public void destroy(String uuid, Promise sdk) {
        _log.d("UUID: " + uuid + ", queued: " + (1 + mOwner.getQueue().size()));
        mOwner.queue(Act.destroy(uuid, sdk));
    }

    @ReactMethod
    public void postMessage(String uuid, @NonNull String message, Promise sdk) {
        _log.d("UUID: " + uuid + ", message: " + message + ", queued: " + (1 + mOwner.getQueue().size()));
        // The message text travels as the command's payload and is serialized when the manager
        // delivers it.
        mOwner.queue(Act.message(uuid, sdk).withPayload(message));
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    public static final String MODULE_NAME = "KLPaymentInstanceManager";

    private final KLPaymentsPackage mOwner;

    private ReactApplicationContext reactContext;
    private String message;
}
