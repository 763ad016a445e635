/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the screen-lock prompt's callbacks. */
package com.gemalto.mfs.mwsdk.cdcvm;

import com.gemalto.mfs.mwsdk.sdkconfig.SDKError;

public interface DeviceCVMVerifyListener {
    void onVerifyError(SDKError<Integer> error);

    void onVerifyFailed();

    void onVerifyHelp(int helpCode, CharSequence helpMessage);

    void onVerifySuccess();
}
