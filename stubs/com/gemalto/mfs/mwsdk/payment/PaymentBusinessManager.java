/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the payment service, and the HCE service's way in: the terminal's APDUs. */
package com.gemalto.mfs.mwsdk.payment;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class PaymentBusinessManager {
    private PaymentBusinessManager() {}

    public static PaymentBusinessService getPaymentBusinessService() { return PaymentBusinessService.INSTANCE; }

    /** A command APDU from the terminal; the card's response APDU. */
    public static byte[] processCommandApdu(byte[] apdu) { return StandInWallet.processApdu(apdu); }

    /** The terminal left the field or selected another application. */
    public static void onDeactivated(int reason) { StandInWallet.selected = false; }
}
