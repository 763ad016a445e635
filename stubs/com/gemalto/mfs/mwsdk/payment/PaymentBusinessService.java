/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): starts and ends contactless payments. */
package com.gemalto.mfs.mwsdk.payment;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.dcm.PaymentType;
import com.gemalto.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

public final class PaymentBusinessService {
    static final PaymentBusinessService INSTANCE = new PaymentBusinessService();

    /** The default card's payment: authentication required, then (verified) ready to tap. */
    public void startAuthentication(ContactlessPaymentServiceListener listener, PaymentType type) {
        StandInWallet.startPayment(listener);
    }

    public void deactivate() { StandInWallet.endPayment(); }
}
