/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): accepted terms: what digitisation needs. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class TermsAndConditionSession {
    public final StandInWallet.CardData card;

    TermsAndConditionSession(StandInWallet.CardData card) { this.card = card; }
}
