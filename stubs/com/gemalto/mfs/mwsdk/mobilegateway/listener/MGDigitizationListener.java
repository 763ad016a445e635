/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): digitisation's callbacks. */
package com.gemalto.mfs.mwsdk.mobilegateway.listener;

import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;

public interface MGDigitizationListener {
    void onComplete(String digitalCardId);

    void onCPSActivationCodeAcquired(String digitalCardId, byte[] code);

    void onSelectIDVMethod(IDVMethodSelector idvMethodSelector);

    void onActivationRequired(PendingCardActivation pendingCardActivation);

    void onError(String digitalCardId, MobileGatewayError error);
}
