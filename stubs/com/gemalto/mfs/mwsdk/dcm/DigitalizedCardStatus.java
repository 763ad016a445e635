/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a card's state and payment keys. */
package com.gemalto.mfs.mwsdk.dcm;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class DigitalizedCardStatus {
    private final DigitalizedCardState state;
    private final String expiryDate;
    private final int numberOfPaymentsLeft;

    public DigitalizedCardStatus(StandInWallet.Card card) {
        state = card.state;
        expiryDate = card.expiry;
        numberOfPaymentsLeft = card.paymentsLeft;
    }

    public DigitalizedCardState getState() { return state; }

    public String getExpiryDate() { return expiryDate; }

    public int getNumberOfPaymentsLeft() { return numberOfPaymentsLeft; }

    public boolean needsReplenishment() { return numberOfPaymentsLeft < StandInWallet.REPLENISH_BELOW; }
}
