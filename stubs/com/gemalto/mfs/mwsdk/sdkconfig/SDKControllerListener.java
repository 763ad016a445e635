/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): initialize's callbacks. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public interface SDKControllerListener {
    void onError(SDKError<SDKInitializeErrorCode> error);

    void onSetupComplete();

    void onSetupProgress(SDKSetupProgressState state, String message);
}
