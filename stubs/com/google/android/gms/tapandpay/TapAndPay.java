/*
 * Stand-in for the Tap&Pay API of Google Play services (play-services-tapandpay is not served):
 * only the constants the app uses.
 */
package com.google.android.gms.tapandpay;

public final class TapAndPay {
    public static final TapAndPay TapAndPay = new TapAndPay();
    public static final int CARD_NETWORK_VISA = 4;
    public static final int TOKEN_PROVIDER_VISA = 4;

    private TapAndPay() {}
}
