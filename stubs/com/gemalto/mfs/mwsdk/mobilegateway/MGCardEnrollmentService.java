/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the mobile gateway's card services (its server's part played here). */
package com.gemalto.mfs.mwsdk.mobilegateway;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;
import com.gemalto.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.gemalto.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;
import com.gemalto.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

public final class MGCardEnrollmentService {
    public static final MGCardEnrollmentService INSTANCE = new MGCardEnrollmentService();

    public String getWalletId() { return StandInWallet.walletId; }

    /** Reads the card data; an empty or unreadable card, or a gateway not configured, is refused. */
    public void checkEligibility(EligibilityData eligibilityData, InstrumentData instrumentData, CardEligibilityListener listener) {
        StandInWallet.post(() -> {
            try {
                if (!StandInWallet.mgConfigured) throw new IllegalStateException("Mobile gateway is not configured");
                StandInWallet.CardData card = StandInWallet.readCard(instrumentData.encryptedCardData);
                StandInWallet.log("eligible: card ending " + card.pan.substring(card.pan.length() - 4));
                listener.onSuccess(new TermsAndConditions(card), new IssuerData(card.issuer()));
            } catch (Exception e) {
                listener.onError(new MobileGatewayError(StandInWallet.ELIGIBILITY_ERROR, e.getMessage()));
            }
        });
    }

    /** Makes the card's token and its activation code (the CPS server's part). */
    public void digitizeCard(TermsAndConditionSession session, byte[] authToken, MGDigitizationListener listener) {
        StandInWallet.post(() -> {
            if (authToken == null || authToken.length == 0) {
                listener.onError(null, new MobileGatewayError(StandInWallet.DIGITIZATION_ERROR, "Empty authentication token"));
                return;
            }
            StandInWallet.Card card = StandInWallet.digitize(session.card);
            listener.onCPSActivationCodeAcquired(card.digitalCardId, card.activationCode.clone());
            listener.onComplete(card.digitalCardId);
        });
    }

    public void getCardMetaData(String digitalCardId, CardMetaDataFetchListener listener) {
        StandInWallet.Card card = StandInWallet.byDigitalCardId(digitalCardId);
        StandInWallet.post(() -> {
            if (card == null) listener.onError(new MobileGatewayError(StandInWallet.UNKNOWN_CARD, "Unknown card " + digitalCardId));
            else listener.onSuccess(new CardMetaData(card.tokenId));
        });
    }

    public boolean isCardActivationPending(String digitalCardId) {
        StandInWallet.Card card = StandInWallet.byDigitalCardId(digitalCardId);
        return card != null && card.activationCode != null;
    }
}
