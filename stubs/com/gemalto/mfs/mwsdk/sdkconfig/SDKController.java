/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the SDK's service state. */
package com.gemalto.mfs.mwsdk.sdkconfig;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class SDKController {
    private static final SDKController INSTANCE = new SDKController();

    public static SDKController getInstance() { return INSTANCE; }

    public SDKServiceState getSdkServiceState() { return StandInWallet.state; }
}
