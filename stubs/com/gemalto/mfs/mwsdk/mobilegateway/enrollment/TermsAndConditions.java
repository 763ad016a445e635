/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the issuer's terms for a card found eligible. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class TermsAndConditions {
    private final StandInWallet.CardData card;

    public TermsAndConditions(StandInWallet.CardData card) { this.card = card; }

    public String getContent() { return "Terms and conditions for the card ending " + card.pan.substring(card.pan.length() - 4); }

    public TermsAndConditionSession accept() { return new TermsAndConditionSession(card); }
}
