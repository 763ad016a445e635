/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the payment experiences. */
package com.gemalto.mfs.mwsdk.payment.experience;

public enum PaymentExperience { ONE_TAP_ENABLED, TWO_TAP_ALWAYS }
