/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): configures and initialises the SDK and its secure log. */
package com.gemalto.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

import com.galtador.gemalto.securelog.SecureLog;
import com.galtador.gemalto.securelog.SecureLogConfig;
import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.payment.CustomConfiguration;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.io.File;

public final class SDKInitializer {
    private SDKInitializer() {}

    public static void configure(Context context) { configure(context, new CustomConfiguration.Builder().build()); }

    public static void configure(Context context, CustomConfiguration configuration) {
        StandInWallet.context = context.getApplicationContext();
        StandInWallet.configuration = configuration;
    }

    public static SecureLog configureSecureLog(SecureLogConfig config) {
        StandInWallet.secureLog = new SecureLog(config);
        return StandInWallet.secureLog;
    }

    /** Sets up the SDK's secure storage (files/mwsdk); answers on the main thread. */
    public static void initialize(Context context, SDKControllerListener listener) {
        SDKInitializeErrorCode refused = StandInWallet.configuration == null ? SDKInitializeErrorCode.SDK_INIT_FAILED
                : StandInWallet.state == SDKServiceState.STATE_INITIALIZED ? SDKInitializeErrorCode.SDK_INITIALIZED
                : StandInWallet.state == SDKServiceState.STATE_INITIALIZING_IN_PROGRESS ? SDKInitializeErrorCode.SDK_INITIALIZING_IN_PROGRESS
                : null;
        if (refused != null) {
            StandInWallet.post(() -> listener.onError(new SDKError<>(refused, "initialize: " + refused, null)));
            return;
        }
        StandInWallet.state = SDKServiceState.STATE_INITIALIZING_IN_PROGRESS;
        StandInWallet.post(() -> {
            listener.onSetupProgress(SDKSetupProgressState.SETUP_STARTED, null);
            File storage = StandInWallet.storage(context);
            if (!storage.isDirectory() && !storage.mkdirs()) {
                StandInWallet.state = SDKServiceState.STATE_NOT_INITIALIZED;
                listener.onError(new SDKError<>(SDKInitializeErrorCode.STORAGE_COMPONENT_ERROR, "Cannot create the secure storage " + storage, null));
                return;
            }
            listener.onSetupProgress(SDKSetupProgressState.STORAGE_READY, storage.getPath());
            StandInWallet.state = SDKServiceState.STATE_INITIALIZED;
            StandInWallet.log("SDK initialized, key validity " + StandInWallet.configuration.keyValidityPeriod + " s");
            listener.onSetupComplete();
        });
    }
}
