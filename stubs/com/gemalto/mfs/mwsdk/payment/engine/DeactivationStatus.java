/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): how a payment ended. */
package com.gemalto.mfs.mwsdk.payment.engine;

public enum DeactivationStatus { COMPLETED, DEACTIVATED }
