/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): how the cardholder is verified. */
package com.gemalto.mfs.mwsdk.payment;

public enum CHVerificationMethod { BIOMETRICS, DEVICE_KEYGUARD }
