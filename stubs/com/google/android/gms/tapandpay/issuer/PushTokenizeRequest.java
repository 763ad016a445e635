/*
 * Stand-in for the Tap&Pay push-provisioning request (play-services-tapandpay is not served).
 */
package com.google.android.gms.tapandpay.issuer;

public final class PushTokenizeRequest {
    public byte[] opaquePaymentCard;
    public int network, tokenServiceProvider;
    public String displayName, lastDigits;
    public UserAddress userAddress;

    public static final class Builder {
        private final PushTokenizeRequest r = new PushTokenizeRequest();
        public Builder setOpaquePaymentCard(byte[] v) { r.opaquePaymentCard = v; return this; }
        public Builder setNetwork(int v) { r.network = v; return this; }
        public Builder setTokenServiceProvider(int v) { r.tokenServiceProvider = v; return this; }
        public Builder setDisplayName(String v) { r.displayName = v; return this; }
        public Builder setLastDigits(String v) { r.lastDigits = v; return this; }
        public Builder setUserAddress(UserAddress v) { r.userAddress = v; return this; }
        public PushTokenizeRequest build() { return r; }
    }
}
