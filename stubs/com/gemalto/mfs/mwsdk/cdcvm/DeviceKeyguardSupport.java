/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the device's screen lock. */
package com.gemalto.mfs.mwsdk.cdcvm;

public enum DeviceKeyguardSupport { SUPPORTED, ANDROID_VERSION_NOT_SUPPORTED, SECURE_LOCK_NOT_PRESENTED }
