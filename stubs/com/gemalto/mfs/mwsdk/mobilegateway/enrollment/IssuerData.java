/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the card issuer. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public final class IssuerData {
    private final String issuerName;

    public IssuerData(String issuerName) { this.issuerName = issuerName; }

    @Override
    public String toString() { return "IssuerData(" + issuerName + ")"; }
}
