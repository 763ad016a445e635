/*
 * Checks whether an encrypted card can be enrolled by building eligibility and instrument data
 * from CardEnrolmentData and passing them to the gateway card enrollment service, which answers
 * asynchronously. Every outcome reaches the caller once through EligibilityCallback as a Result. A
 * gateway answer becomes an EligibilityResult or an EligibilityException. Anything thrown while
 * preparing or starting the request is logged and passed on unchanged. The device identifier must
 * be available before the request is sent, because it is set as the serial number.
 */
package com.selviren.tap2pay.sdk.enrollment.eligibility

import com.gemalto.mfs.mwsdk.mobilegateway.MGCardEnrollmentService
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.EligibilityData
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.InstrumentData
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IssuerData
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions
import com.gemalto.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.enrollment.CardEnrolmentData
import com.selviren.tap2pay.sdk.enrollment.DeviceIdentifierProvider

/**
 * Default implementation of [CardEligibilityChecker] using Mobile Gateway SDK.
 *
 * Handles checking card eligibility.
 *
 * @param enrollmentService The MG card enrollment service for eligibility checks.
 *                          If not provided, uses the shared instance from [MobileGatewayManager.getCardEnrollmentService].
 *
 * @see CardEligibilityChecker
 */
internal class KlarnaCardEligibilityChecker(
    private val deviceIdentifierProvider: DeviceIdentifierProvider,
    private val enrollmentService: MGCardEnrollmentService? = null
) : CardEligibilityChecker {
    /**
     * Each listener method forwards exactly one Result, and a gateway failure carries the SDK
     * error code as text plus the gateway message.
     */
    private fun createEligibilityListener(callback: CardEligibilityChecker.EligibilityCallback): CardEligibilityListener {
        return object : CardEligibilityListener {
            override fun onError(error: MobileGatewayError) {
                callback.onResult(Result.failure(EligibilityException(error.sdkErrorCode.toString(), error.message)))
            }

            override fun onSuccess(tsAndCs: TermsAndConditions, issuerData: IssuerData) {
                callback.onResult(Result.success(EligibilityResult(tsAndCs, issuerData)))
            }
        }
    }

    private fun getEnrollmentService(): MGCardEnrollmentService {
        // An injected service takes precedence; otherwise the shared manager's service is fetched
        // again on every call rather than kept.
        return enrollmentService ?: MobileGatewayManager.getCardEnrollmentService()
    }

    override fun checkEligibility(cardData: CardEnrolmentData, callback: CardEligibilityChecker.EligibilityCallback) {
        runCatching {
            // The gateway input method is looked up by the constant name of the card's input
            // method, so a name with no match throws IllegalArgumentException and ends in the
            // failure branch below.
            val eligibilityBuilder = EligibilityData.Builder(
                com.gemalto.mfs.mwsdk.mobilegateway.enrollment.InputMethod.valueOf(cardData.inputMethod.name),
                cardData.language
            )
            // A failed identifier lookup throws here, before anything is sent, and is reported
            // through the callback.
            val eligibilityData = deviceIdentifierProvider.getDeviceIdentifier().getOrThrow()
                .let { eligibilityBuilder.serialNumber(it) }.build()
            val instrumentData = InstrumentData.EncryptedCardDataBuilder(cardData.encryptedCardData).build()

            getEnrollmentService().checkEligibility(
                eligibilityData, instrumentData, createEligibilityListener(callback)
            )
        }.onFailure {
            T2PLogger.Forest.e(it, "Failed to initiate eligibility check")
            callback.onResult(Result.failure(it))
        }
    }
}
