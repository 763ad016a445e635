/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the mobile gateway's configuration and card services. */
package com.gemalto.mfs.mwsdk.mobilegateway

import android.content.Context
import com.gemalto.mfs.mwsdk.StandInWallet
import com.gemalto.mfs.mwsdk.sdkconfig.SDKServiceState
import java.util.UUID

object MobileGatewayManager {
    val configurationState: MGSDKConfigurationState
        get() = if (StandInWallet.mgConfigured) MGSDKConfigurationState.CONFIGURED else MGSDKConfigurationState.NOT_CONFIGURED

    /** Refused before the SDK is initialised; gives the wallet its id. */
    fun configure(context: Context) {
        check(StandInWallet.state == SDKServiceState.STATE_INITIALIZED) { "SDK is not initialized" }
        StandInWallet.walletId = StandInWallet.walletId ?: UUID.randomUUID().toString()
        StandInWallet.mgConfigured = true
    }

    fun getCardEnrollmentService(): MGCardEnrollmentService = MGCardEnrollmentService.INSTANCE
}
