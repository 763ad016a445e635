/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): wipes what the SDK keeps. */
package com.gemalto.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

import com.gemalto.mfs.mwsdk.StandInWallet;

public final class SDKDataController {
    private SDKDataController() {}

    public static void wipeAll(Context context) { StandInWallet.wipe(context); }
}
