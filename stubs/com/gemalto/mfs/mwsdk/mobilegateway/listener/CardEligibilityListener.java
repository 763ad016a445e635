/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the eligibility check's callbacks. */
package com.gemalto.mfs.mwsdk.mobilegateway.listener;

import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

public interface CardEligibilityListener {
    void onError(MobileGatewayError error);

    void onSuccess(TermsAndConditions termsAndConditions, IssuerData issuerData);
}
