/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): looks cards up by their ids. */
package com.gemalto.mfs.mwsdk.dcm;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState;
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult;

public final class DigitalizedCardManager {
    private DigitalizedCardManager() {}

    /** Null for a digital card id the wallet doesn't hold. */
    public static String getTokenizedCardId(String digitalCardId) {
        StandInWallet.Card card = StandInWallet.byDigitalCardId(digitalCardId);
        return card == null ? null : card.tokenizedCardId;
    }

    public static String getDigitalCardId(String tokenizedCardId) { return StandInWallet.card(tokenizedCardId).digitalCardId; }

    public static DigitalizedCard getDigitalizedCard(String tokenizedCardId) {
        return new DigitalizedCard(StandInWallet.card(tokenizedCardId).tokenizedCardId);
    }

    /** Fails with 1015 while cards are held and no cardholder verification method is set up. */
    public static void getAllCards(AbstractAsyncHandler<String[]> handler) {
        if (StandInWallet.state != SDKServiceState.STATE_INITIALIZED) {
            handler.deliver(AsyncResult.failure(StandInWallet.NOT_INITIALIZED, "SDK is not initialized"));
        } else if (!StandInWallet.cards.isEmpty() && StandInWallet.cvm == null) {
            handler.deliver(AsyncResult.failure(StandInWallet.CVM_REQUIRED, "CVM is not initialized"));
        } else {
            handler.deliver(AsyncResult.success(StandInWallet.cards.keySet().toArray(new String[0])));
        }
    }
}
