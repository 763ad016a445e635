/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): one card of the wallet, by its tokenized card id. */
package com.gemalto.mfs.mwsdk.dcm;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult;
import com.gemalto.mfs.mwsdk.utils.async.AsyncToken;

public final class DigitalizedCard {
    private final String tokenizedCardID;

    public DigitalizedCard(String tokenizedCardID) { this.tokenizedCardID = tokenizedCardID; }

    public String getTokenizedCardID() { return tokenizedCardID; }

    public void getCardState(AbstractAsyncHandler<DigitalizedCardStatus> handler) {
        StandInWallet.Card card = StandInWallet.cards.get(tokenizedCardID);
        handler.deliver(card == null ? AsyncResult.failure(StandInWallet.UNKNOWN_CARD, "Unknown card " + tokenizedCardID)
                : AsyncResult.success(new DigitalizedCardStatus(card)));
    }

    public AsyncToken<Boolean> isDefault(PaymentType type, AbstractAsyncHandler<Boolean> handler) {
        AsyncResult<Boolean> result = AsyncResult.success(tokenizedCardID.equals(StandInWallet.defaultCard));
        return handler == null ? new AsyncToken<>(result) : handler.deliver(result);
    }

    public AsyncToken<Void> setDefault(PaymentType type, AbstractAsyncHandler<Void> handler) {
        StandInWallet.Card card = StandInWallet.cards.get(tokenizedCardID);
        AsyncResult<Void> result;
        if (card == null) {
            result = AsyncResult.failure(StandInWallet.UNKNOWN_CARD, "Unknown card " + tokenizedCardID);
        } else if (card.state != DigitalizedCardState.ACTIVE) {
            result = AsyncResult.failure(StandInWallet.CARD_NOT_ACTIVE, "Card is " + card.state);
        } else {
            StandInWallet.defaultCard = tokenizedCardID;
            StandInWallet.log("default card " + card.digitalCardId);
            result = AsyncResult.success(null);
        }
        return handler == null ? new AsyncToken<>(result) : handler.deliver(result);
    }
}
