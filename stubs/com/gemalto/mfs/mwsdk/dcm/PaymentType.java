/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the payment types. */
package com.gemalto.mfs.mwsdk.dcm;

public enum PaymentType { CONTACTLESS, DSRP }
