/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the payment in progress: its verifier and timeout listener. */
package com.gemalto.mfs.mwsdk.payment.engine;

import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod;
import com.gemalto.mfs.mwsdk.payment.CVMResetTimeoutListener;

public final class PaymentService {
    private final DeviceCVMVerifier verifier = new DeviceCVMVerifier();
    CVMResetTimeoutListener timeoutListener;

    public DeviceCVMVerifier getCHVerifier(CHVerificationMethod method) { return verifier; }

    public void setCVMResetTimeoutListener(CVMResetTimeoutListener listener) { timeoutListener = listener; }
}
