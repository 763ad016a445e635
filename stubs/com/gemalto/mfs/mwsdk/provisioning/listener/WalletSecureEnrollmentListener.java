/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): wallet secure enrolment's callbacks. */
package com.gemalto.mfs.mwsdk.provisioning.listener;

import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.gemalto.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;

public interface WalletSecureEnrollmentListener {
    void onProgressUpdate(WalletSecureEnrollmentState state);

    void onError(WalletSecureEnrollmentError error);
}
