/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): why a payment could not start or ended. */
package com.gemalto.mfs.mwsdk.payment;

public enum PaymentServiceErrorCode { SDK_NOT_INITIALIZED, NO_DEFAULT_CARD, CARD_NOT_ACTIVE, NO_PAYMENT_KEYS, CVM_NOT_INITIALIZED, TRANSACTION_FAILED }
