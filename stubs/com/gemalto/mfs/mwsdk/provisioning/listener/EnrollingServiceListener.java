/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): enrolment's callbacks. */
package com.gemalto.mfs.mwsdk.provisioning.listener;

import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.gemalto.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

public interface EnrollingServiceListener {
    void onStarted();

    void onCodeRequired(CHCodeVerifier chCodeVerifier);

    void onComplete();

    void onError(ProvisioningServiceError error);
}
