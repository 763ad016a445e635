/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the cardholder verification method payments use. */
package com.gemalto.mfs.mwsdk.dcm.cdcvm;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMEligibilityChecker;
import com.gemalto.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod;

public final class DeviceCVMManager {
    private DeviceCVMManager() {}

    public static void initialize(CHVerificationMethod method) {
        DeviceCVMEligibilityChecker.Result device = DeviceCVMEligibilityChecker.checkDeviceEligibility(StandInWallet.context);
        boolean supported = method == CHVerificationMethod.BIOMETRICS
                ? device.getBiometricsSupport() == BiometricsSupport.SUPPORTED
                : device.getDeviceKeyguardSupport() == DeviceKeyguardSupport.SUPPORTED;
        if (!supported) throw new IllegalStateException(method + " is not available on this device");
        StandInWallet.cvm = method;
        StandInWallet.log("CVM " + method);
    }
}
