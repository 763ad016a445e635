/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): identity verification choices (not offered by this stand-in). */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public interface IDVMethodSelector {}
