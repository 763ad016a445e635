/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a digital card's metadata. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public final class CardMetaData {
    private final String tokenID;

    public CardMetaData(String tokenID) { this.tokenID = tokenID; }

    public String getTokenID() { return tokenID; }
}
