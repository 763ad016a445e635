/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): wallet secure enrolment's states. */
package com.gemalto.mfs.mwsdk.provisioning.model;

public enum WalletSecureEnrollmentState { WSE_REQUIRED, WSE_NOT_REQUIRED, WSE_STARTED, WSE_COMPLETED }
