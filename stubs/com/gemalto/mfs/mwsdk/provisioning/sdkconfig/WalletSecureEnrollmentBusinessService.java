/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): wallet secure enrolment. */
package com.gemalto.mfs.mwsdk.provisioning.sdkconfig;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState;

public final class WalletSecureEnrollmentBusinessService {
    public static final WalletSecureEnrollmentBusinessService INSTANCE = new WalletSecureEnrollmentBusinessService();

    public WalletSecureEnrollmentState getState() { return StandInWallet.wse; }

    /** Refused (through the listener) before the SDK is initialised. */
    public boolean startWalletSecureEnrollment(WalletSecureEnrollmentListener listener) {
        StandInWallet.post(() -> {
            if (StandInWallet.state != SDKServiceState.STATE_INITIALIZED) {
                listener.onError(new WalletSecureEnrollmentError(StandInWallet.NOT_INITIALIZED, new IllegalStateException("SDK is not initialized")));
                return;
            }
            StandInWallet.wse = WalletSecureEnrollmentState.WSE_STARTED;
            listener.onProgressUpdate(StandInWallet.wse);
            StandInWallet.wse = WalletSecureEnrollmentState.WSE_COMPLETED;
            StandInWallet.log("wallet secure enrollment completed");
            listener.onProgressUpdate(StandInWallet.wse);
        });
        return true;
    }
}
