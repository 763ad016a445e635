/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the card's keys, the push token and push messages from the CPS server. */
package com.gemalto.mfs.mwsdk.provisioning.sdkconfig;

import android.os.Bundle;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.gemalto.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

public final class ProvisioningBusinessService {
    public static final ProvisioningBusinessService INSTANCE = new ProvisioningBusinessService();

    public void sendActivationCode(EnrollingServiceListener listener) {
        StandInWallet.post(() -> StandInWallet.requestActivationCode(listener));
    }

    /** Refills the card's payment keys when it runs low (or always, when forced). */
    public void sendRequestForReplenishment(String tokenizedCardId, PushServiceListener listener, boolean forced) {
        StandInWallet.Card card = StandInWallet.cards.get(tokenizedCardId);
        StandInWallet.post(() -> {
            if (card == null) {
                listener.onError(new ProvisioningServiceError(StandInWallet.UNKNOWN_CARD, "Unknown card " + tokenizedCardId));
                return;
            }
            if (forced || card.paymentsLeft < StandInWallet.REPLENISH_BELOW) {
                card.paymentsLeft = StandInWallet.KEYS;
                StandInWallet.log("replenished " + card.digitalCardId);
                listener.onServerMessage(tokenizedCardId, new ProvisioningServiceMessage("CBP.info.tokenReplenished"));
            }
            listener.onComplete();
        });
    }

    public void updatePushToken(String token, PushServiceListener listener) {
        StandInWallet.post(() -> {
            StandInWallet.pushToken = token;
            StandInWallet.log("push token updated");
            listener.onComplete();
        });
    }

    /** A CPS push: its action (tokenSuspended, tokenResumed, tokenDeleted, tokenReplenished) for its card. */
    public void processIncomingMessage(Bundle data, PushServiceListener listener) {
        StandInWallet.post(() -> {
            String action = data.getString("action");
            StandInWallet.Card card = StandInWallet.byDigitalCardId(data.getString("digitalCardID"));
            if (card == null || !StandInWallet.apply(action, card)) {
                listener.onUnsupportedPushContent(data);
                return;
            }
            listener.onServerMessage(card.tokenizedCardId, new ProvisioningServiceMessage("CBP.info." + action));
            listener.onComplete();
        });
    }
}
