/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): an activation left to the user (not asked by this stand-in). */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public interface PendingCardActivation {}
