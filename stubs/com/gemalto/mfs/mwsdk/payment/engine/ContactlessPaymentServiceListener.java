/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a contactless payment's callbacks. */
package com.gemalto.mfs.mwsdk.payment.engine;

import com.gemalto.mfs.mwsdk.dcm.DigitalizedCard;
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod;
import com.gemalto.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError;

public interface ContactlessPaymentServiceListener {
    void onAuthenticationRequired(PaymentService service, CHVerificationMethod method, long remainingRetryCount);

    void onError(SDKError<PaymentServiceErrorCode> error);

    void onFirstTapCompleted();

    void onNextTransactionReady(DeactivationStatus deactivationStatus, DigitalizedCardStatus cardStatus, DigitalizedCard card);

    void onReadyToTap(PaymentService paymentService);

    void onTransactionCompleted(TransactionContext transactionContext);

    void onTransactionInterrupted(int remainingCount, String interruptionMessage, int interruptionCode);

    void onTransactionStarted();
}
