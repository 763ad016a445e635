/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the steps initialize reports. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public enum SDKSetupProgressState { SETUP_STARTED, STORAGE_READY, SETUP_FINISHED }
