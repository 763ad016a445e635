/*
 * Adapts the payment SDK's enrolling, provisioning and mobile gateway card services to
 * `T2PEnrolmentService` by delegating each call directly. Enrollment status is queried from the
 * SDK on every access. The card enrollment service is fetched from `MobileGatewayManager` only
 * once, the first time the wallet id or card digitization is used, and is then reused.
 */
package com.selviren.tap2pay.sdk.enrollment

import com.gemalto.mfs.mwsdk.mobilegateway.MGCardEnrollmentService
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession
import com.gemalto.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService
import com.gemalto.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService

internal class KlarnaT2PEnrolmentService(
    private val enrollingService: EnrollingBusinessService,
    private val provisioningService: ProvisioningBusinessService
) : T2PEnrolmentService {
    /**
     * Not cached: each read asks the SDK again, so the value reflects progress made since the last
     * read.
     */
    override val enrollmentStatus: EnrollmentStatus
        get() = enrollingService.isEnrolled()

    /**
     * True only for `ENROLLMENT_COMPLETE`; every other status, including partial progress, reads
     * as false.
     */
    override val isEnrolled: Boolean
        get() = enrollingService.isEnrolled() == EnrollmentStatus.ENROLLMENT_COMPLETE

    override val mgWalletId: String
        get() = cardEnrollmentService.value.walletId

    /**
     * The default Kotlin `lazy` is synchronized, so concurrent first access still fetches the
     * service only once.
     */
    private val cardEnrollmentService: Lazy<MGCardEnrollmentService> =
        lazy { MobileGatewayManager.getCardEnrollmentService() }

    override fun startEnrollment(userId: String, gcmToken: String, userLanguage: String, listener: EnrollingServiceListener) {
        enrollingService.enroll(userId, gcmToken, userLanguage, listener)
    }

    override fun continueEnrollment(userLanguage: String, listener: EnrollingServiceListener) {
        enrollingService.continueEnrollment(userLanguage, listener)
    }

    override fun sendActivationCode(listener: EnrollingServiceListener) {
        provisioningService.sendActivationCode(listener)
    }

    override fun digitizeCard(
        session: TermsAndConditionSession,
        authToken: ByteArray,
        mgDigitizationListener: MGDigitizationListener
    ) {
        // Uses the same cached service instance that supplies `mgWalletId`.
        cardEnrollmentService.value.digitizeCard(session, authToken, mgDigitizationListener)
    }
}
