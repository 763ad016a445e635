/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the mobile gateway's configuration. */
package com.gemalto.mfs.mwsdk.mobilegateway;

public enum MGSDKConfigurationState { NOT_CONFIGURED, CONFIGURED }
