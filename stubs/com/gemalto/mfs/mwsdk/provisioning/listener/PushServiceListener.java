/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the callbacks of provisioning calls (platform types: callers differ on nullability). */
package com.gemalto.mfs.mwsdk.provisioning.listener;

import android.os.Bundle;

import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

public interface PushServiceListener {
    void onServerMessage(String tokenizedCardId, ProvisioningServiceMessage message);

    void onComplete();

    void onUnsupportedPushContent(Bundle bundle);

    void onError(ProvisioningServiceError error);
}
