/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the device's biometrics. */
package com.gemalto.mfs.mwsdk.cdcvm;

public enum BiometricsSupport { SUPPORTED, ANDROID_VERSION_NOT_SUPPORTED, NO_FINGERPRINT_SENSOR, NO_FINGERPRINT_ENROLLED, PERMISSION_NOT_GRANTED, SECURE_LOCK_NOT_PRESENTED, SECURITY_UPDATE_REQUIRED }
