/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the SDK's secure-log file id. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public final class SecureLogConstants {
    public static final String DEFAULT_FILEID = "mwsdk";

    private SecureLogConstants() {}
}
