/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the SDK's service state. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public enum SDKServiceState { STATE_NOT_INITIALIZED, STATE_INITIALIZING_IN_PROGRESS, STATE_INITIALIZED }
