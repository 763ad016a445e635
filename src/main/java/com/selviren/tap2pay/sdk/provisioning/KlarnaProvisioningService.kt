/*
 * Gates key replenishment and push-token updates behind one readiness check: the mobile gateway is
 * configured, WSE is completed and enrollment is complete. When that check fails, both calls
 * return without doing anything or reporting it. The provisioning SDK reports failures through a
 * push listener that handles only errors and sends them to the logger. Incoming push messages are
 * handled differently: they first configure the bootstrapper for background use, and they reach
 * the provisioning service only if that configuration succeeds.
 */
package com.selviren.tap2pay.sdk.provisioning

import android.os.Bundle

import com.gemalto.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService
import com.selviren.tap2pay.sdk.boot.Tap2PayBootstrapper
import com.selviren.tap2pay.sdk.card.Tap2PayCard
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException
import com.selviren.tap2pay.sdk.enrollment.wse.WseServiceWrapper

class KlarnaProvisioningService(
    val provisioningService: ProvisioningBusinessService,
    val enrolmentService: EnrollingBusinessService,
    val wseService: WseServiceWrapper,
    val tapToPayBootstrapper: Tap2PayBootstrapper,
) : Tap2PayProvisioningService {

    /**
     * The && chain short-circuits, so WSE and enrollment state are not read when the gateway is
     * not configured.
     */
    fun isReadyForProvisioning(): Boolean {
        return tapToPayBootstrapper.isMobileGatewayConfigured()
            && wseService.isWseCompleted
            && isEnrollmentComplete(enrolmentService)
    }

    /**
     * Checks the service passed in, not the enrolmentService field; any status other than
     * ENROLLMENT_COMPLETE yields false.
     */
    fun isEnrollmentComplete(service: EnrollingBusinessService): Boolean {
        return service.isEnrolled == EnrollmentStatus.ENROLLMENT_COMPLETE
    }

    /**
     * isForced is passed to the replenishment request unchanged; errors arrive later through the
     * listener, not as exceptions here.
     */
    override fun replenishKeysIfNeeded(card: Tap2PayCard, isForced: Boolean) {
        if (isReadyForProvisioning()) {
            provisioningService.sendRequestForReplenishment(
                card.getTokenizedCardId(),
                pushErrorListener { logTokenReplenishmentError(it) },
                isForced
            )
        }
    }

    override fun updatePushToken(token: String) {
        if (isReadyForProvisioning()) {
            provisioningService.updatePushToken(
                token,
                pushErrorListener { logPushTokenUpdateError(it) }
            )
        }
    }

    /**
     * Unlike the other operations, this skips the readiness check; if background configuration
     * fails the message is dropped and pushServiceListener gets no callback.
     */
    override fun processIncomingPushMessage(data: Bundle, pushServiceListener: PushServiceListener) {
        tapToPayBootstrapper
            .configureForBackground()
            .onFailure { T2PLogger.Forest.e(T2PSentryException.SdkConfigurationFailed(it)) }
            .onSuccess { provisioningService.processIncomingMessage(data, pushServiceListener) }
    }

    private fun logTokenReplenishmentError(it: ProvisioningServiceError) {
        // The replenishment error carries both the SDK error code and its message, while the
        // push-token error below carries only the code.
        T2PLogger.Forest.e(T2PSentryException.TokenReplenishmentError(it.sdkErrorCode.toString(), it.errorMessage))
    }

    private fun logPushTokenUpdateError(it: ProvisioningServiceError) {
        T2PLogger.Forest.e(T2PSentryException.PushTokenUpdateError(it.sdkErrorCode.toString()))
    }
}
