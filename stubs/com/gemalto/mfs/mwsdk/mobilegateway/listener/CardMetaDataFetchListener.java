/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the metadata lookup's callbacks. */
package com.gemalto.mfs.mwsdk.mobilegateway.listener;

import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

public interface CardMetaDataFetchListener {
    void onError(MobileGatewayError error);

    void onSuccess(CardMetaData cardMetaData);
}
