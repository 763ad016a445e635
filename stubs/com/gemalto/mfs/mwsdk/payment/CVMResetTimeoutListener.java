/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the verification timeout callbacks. */
package com.gemalto.mfs.mwsdk.payment;

import com.gemalto.mfs.mwsdk.payment.engine.PaymentService;

public interface CVMResetTimeoutListener {
    void onCredentialsTimeout(PaymentService paymentService, CHVerificationMethod method, long remainingRetryCount);

    void onCredentialsTimeoutCountDown(int seconds);
}
