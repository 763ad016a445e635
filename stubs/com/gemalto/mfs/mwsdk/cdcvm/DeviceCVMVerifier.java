/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the screen-lock prompt: on a device with a secure lock the user confirms it. */
package com.gemalto.mfs.mwsdk.cdcvm;

import android.app.KeyguardManager;

import com.gemalto.mfs.mwsdk.StandInWallet;
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError;

public final class DeviceCVMVerifier {
    private DeviceCVMVerifyListener listener;

    public void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener) { this.listener = listener; }

    /** The prompt shows and is answered after the caller has set its listener. */
    public void startAuthentication(DeviceCVMVerifierInput input) {
        StandInWallet.post(() -> {
            if (listener == null) return;
            if (!StandInWallet.context.getSystemService(KeyguardManager.class).isDeviceSecure()) {
                listener.onVerifyError(new SDKError<>(-101, "No secure lock screen", null));
                return;
            }
            StandInWallet.log("verified: " + input.title);
            listener.onVerifySuccess();
            StandInWallet.readyToTap();
        });
    }
}
