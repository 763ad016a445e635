/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the provisioning services. */
package com.gemalto.mfs.mwsdk.provisioning;

import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;

public final class ProvisioningServiceManager {
    private ProvisioningServiceManager() {}

    public static ProvisioningBusinessService getProvisioningBusinessService() { return ProvisioningBusinessService.INSTANCE; }

    public static EnrollingBusinessService getEnrollingBusinessService() { return EnrollingBusinessService.INSTANCE; }

    public static WalletSecureEnrollmentBusinessService getWalletSecureEnrollmentBusinessService() { return WalletSecureEnrollmentBusinessService.INSTANCE; }
}
