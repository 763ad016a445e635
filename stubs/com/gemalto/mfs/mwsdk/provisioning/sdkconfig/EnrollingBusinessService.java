/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): enrols the wallet with the CPS server (its part played here). */
package com.gemalto.mfs.mwsdk.provisioning.sdkconfig;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState;

public final class EnrollingBusinessService {
    public static final EnrollingBusinessService INSTANCE = new EnrollingBusinessService();

    public EnrollmentStatus isEnrolled() { return StandInWallet.enrollment; }

    /** Refused before the SDK is initialised or without a push token; then asks for the activation code. */
    public void enroll(String userId, String pushToken, String language, EnrollingServiceListener listener) {
        StandInWallet.post(() -> {
            String refused = StandInWallet.state != SDKServiceState.STATE_INITIALIZED ? "SDK is not initialized"
                    : pushToken == null || pushToken.isEmpty() ? "No push token" : null;
            if (refused != null) {
                listener.onError(new ProvisioningServiceError(StandInWallet.NOT_INITIALIZED, refused));
                return;
            }
            StandInWallet.pushToken = pushToken;
            StandInWallet.enrollment = EnrollmentStatus.ENROLLMENT_IN_PROGRESS;
            listener.onStarted();
            StandInWallet.requestActivationCode(listener);
        });
    }

    public void continueEnrollment(String language, EnrollingServiceListener listener) {
        StandInWallet.post(() -> StandInWallet.requestActivationCode(listener));
    }
}
