/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): which screen locks the device offers. */
package com.gemalto.mfs.mwsdk.cdcvm;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

public final class DeviceCVMEligibilityChecker {
    private DeviceCVMEligibilityChecker() {}

    public static Result checkDeviceEligibility(Context context) {
        boolean secure = context.getSystemService(KeyguardManager.class).isDeviceSecure();
        BiometricsSupport biometrics;
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            biometrics = BiometricsSupport.NO_FINGERPRINT_SENSOR;
        } else if (!secure) {
            biometrics = BiometricsSupport.SECURE_LOCK_NOT_PRESENTED;
        } else {
            FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
            biometrics = fingerprints != null && fingerprints.hasEnrolledFingerprints()
                    ? BiometricsSupport.SUPPORTED : BiometricsSupport.NO_FINGERPRINT_ENROLLED;
        }
        return new Result(biometrics, secure ? DeviceKeyguardSupport.SUPPORTED : DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED);
    }

    public static final class Result {
        private final BiometricsSupport biometricsSupport;
        private final DeviceKeyguardSupport deviceKeyguardSupport;

        Result(BiometricsSupport biometricsSupport, DeviceKeyguardSupport deviceKeyguardSupport) {
            this.biometricsSupport = biometricsSupport;
            this.deviceKeyguardSupport = deviceKeyguardSupport;
        }

        public BiometricsSupport getBiometricsSupport() { return biometricsSupport; }

        public DeviceKeyguardSupport getDeviceKeyguardSupport() { return deviceKeyguardSupport; }
    }
}
