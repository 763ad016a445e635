/*
 * Drives a card through enrolment as a chain of asynchronous stages: wallet-level enrolment, an
 * eligibility check, acceptance of terms, digitization and finally card enrolment. Each stage runs
 * only after the previous one succeeds, and every stage reports its start, success or failure as
 * an event on the event bus. When digitization delivers an activation code, the code and the card
 * id are stored in fields. The enrolment service later calls back into this same object as its
 * listener, and those callbacks consume the stored values.
 */
package com.selviren.tap2pay.sdk.enrollment

import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession
import com.gemalto.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener
import com.gemalto.mfs.mwsdk.provisioning.listener.EnrollingServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.EnrollmentStatus
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.gemalto.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier
import com.selviren.tap2pay.sdk.DeviceSupportManager
import com.selviren.tap2pay.sdk.commons.CoroutineScopeProvider
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.enrollment.eligibility.CardEligibilityChecker
import com.selviren.tap2pay.sdk.enrollment.eligibility.EligibilityException
import com.selviren.tap2pay.sdk.enrollment.eligibility.EligibilityResult
import com.selviren.tap2pay.sdk.enrollment.wse.WseServiceWrapper
import com.selviren.tap2pay.sdk.events.EnrolmentEvent
import com.selviren.tap2pay.sdk.events.EventBus
import com.selviren.tap2pay.sdk.push.Tap2PayPushService

import kotlinx.coroutines.launch

internal class KlarnaTap2PayEnrolmentCoordinator(
    private val eventBus: EventBus,
    private val tap2PayPushService: Tap2PayPushService,
    private val wseService: WseServiceWrapper,
    private val scopeProvider: CoroutineScopeProvider,
    private val cardEligibilityChecker: CardEligibilityChecker,
    private val deviceSupport: DeviceSupportManager,
    private val t2PEnrolmentService: T2PEnrolmentService,
) : Tap2PayEnrolmentCoordinator, EnrollingServiceListener {
    /**
     * Set once the activation code arrives and read in onComplete. The final
     * EnrolmentEvent.Completed is only emitted while this is non-null, and the field is cleared
     * afterwards.
     */
    private var digitalCardId: String? = null
    /**
     * A private copy of the activation code kept from the moment it is acquired until
     * onCodeRequired hands it over. After that it is zeroed and set to null.
     */
    private var activationCode: ByteArray? = null

    override val isEnrolled: Boolean
        get() = t2PEnrolmentService.isEnrolled

    @Suppress("TooGenericExceptionCaught")
    override fun enrollCard(cardData: CardEnrolmentData) {
        eventBus.emit(EnrolmentEvent.Started)
        // Each stage starts only from the success path of the one before it. Any failure emits its
        // event and ends the chain there.
        runWseIfNeeded(
            onSuccess = {
                checkEligibility(cardData) { eligibilityRecord ->
                    val result = runCatching {
                        eventBus.emit(EnrolmentEvent.TsAndCs.Started)
                        eligibilityRecord.tsAndCs.accept()
                    }
                    result.onFailure { eventBus.emit(EnrolmentEvent.TsAndCs.Failed) }
                    result.onSuccess { eventBus.emit(EnrolmentEvent.TsAndCs.Completed) }
                    // If accept threw, the Failed event has already been emitted and digitization
                    // is skipped. Otherwise the accepted session is what digitizeCard needs.
                    val session = result.getOrNull() ?: return@checkEligibility
                    digitizeCard(session, cardData)
                }
            },
            onFailure = { error ->
                eventBus.emit(EnrolmentEvent.WalletSecureEnrollment.Failed(error))
            },
        )
    }

    private fun checkEligibility(
        cardData: CardEnrolmentData,
        onEligible: (EligibilityResult) -> Unit = {}
    ) {
        eventBus.emit(EnrolmentEvent.Eligibility.Started)
        cardEligibilityChecker.checkEligibility(
            cardData,
            object : CardEligibilityChecker.EligibilityCallback {
                override fun onResult(result: Result<EligibilityResult>) {
                    // A failure is classified before it is reported. EligibilityException maps to
                    // EligibilityCheck and any other throwable maps to EligibilityData, and
                    // onEligible is never called.
                    result.exceptionOrNull()?.let {
                        val eventError = when (it) {
                            is EligibilityException -> EnrolmentEvent.Eligibility.Failed.EligibilityCheck(it)
                            else -> EnrolmentEvent.Eligibility.Failed.EligibilityData(it)
                        }
                        eventBus.emit(eventError)
                    }
                    result.onSuccess {
                        // The terms content, the terms object and the issuer data are all sent out
                        // so listeners can present them before acceptance continues.
                        eventBus.emit(EnrolmentEvent.Eligibility.Completed(it.tsAndCs.content, it.tsAndCs, it.issuerData))
                        onEligible(it)
                    }
                }
            }
        )
    }

    override fun runWseIfNeeded(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        eventBus.emit(EnrolmentEvent.WalletSecureEnrollment.Started)
        // Wrapping the caller's callback means WalletSecureEnrollment.Completed is always emitted
        // before the caller's onSuccess, on both branches below.
        val onSuccessWrapper = {
            eventBus.emit(EnrolmentEvent.WalletSecureEnrollment.Completed)
            onSuccess()
        }
        // An already enrolled device skips the wrapper service and succeeds synchronously, so
        // onFailure can only come from the wrapper call.
        if (t2PEnrolmentService.isEnrolled) {
            onSuccessWrapper()
        } else {
            wseService.runWseIfNeeded(onSuccessWrapper, onFailure)
        }
    }

    /**
     * Launches on the default scope and returns the Job at once. This lets the digitization
     * callback return without waiting for the push token.
     */
    private fun proceedWithCardEnrollment(
        activationCode: ByteArray,
        language: String,
        digitalCardId: String
    ) = scopeProvider.default.launch {
        eventBus.emit(EnrolmentEvent.Digitization.ActivationCodeAcquired)
        val pushTokenResult = tap2PayPushService.getPushToken()
        pushTokenResult.exceptionOrNull()?.let {
            eventBus.emit(EnrolmentEvent.Digitization.Error.PushToken(it))
        }
        // Without a push token, the error event is emitted and nothing is stored, so a later
        // onCodeRequired has no code to input.
        val pushToken = pushTokenResult.getOrNull() ?: return@launch

        // copyOf gives this object its own array. Zeroing it in onCodeRequired therefore leaves
        // the caller's array untouched.
        this@KlarnaTap2PayEnrolmentCoordinator.activationCode = activationCode.copyOf()
        this@KlarnaTap2PayEnrolmentCoordinator.digitalCardId = digitalCardId

        val walletId = t2PEnrolmentService.mgWalletId
        val enrollmentStatus = t2PEnrolmentService.enrollmentStatus
        // Each status takes a different path. ENROLLMENT_NEEDED starts enrolment with the wallet
        // id, push token and language. ENROLLMENT_IN_PROGRESS continues with the language only.
        // ENROLLMENT_COMPLETE just sends the activation code. In every case this object is passed
        // as the listener, so the results come back through onStarted, onCodeRequired, onComplete
        // and onError.
        when (enrollmentStatus) {
            EnrollmentStatus.ENROLLMENT_NEEDED -> {
                eventBus.emit(EnrolmentEvent.Digitization.ActivationCodeAcquiredEnrollmentNeeded)
                t2PEnrolmentService.startEnrollment(walletId, pushToken, language, this@KlarnaTap2PayEnrolmentCoordinator)
            }

            EnrollmentStatus.ENROLLMENT_IN_PROGRESS ->
                t2PEnrolmentService.continueEnrollment(language, this@KlarnaTap2PayEnrolmentCoordinator)

            EnrollmentStatus.ENROLLMENT_COMPLETE ->
                t2PEnrolmentService.sendActivationCode(this@KlarnaTap2PayEnrolmentCoordinator)
        }
    }

    private fun digitizeCard(
        session: TermsAndConditionSession,
        cardData: CardEnrolmentData
    ) {
        eventBus.emit(EnrolmentEvent.Digitization.Started)
        t2PEnrolmentService.digitizeCard(
            session,
            cardData.authToken,
            object : MGDigitizationListener {
                // Only digitization is reported done here. The overall EnrolmentEvent.Completed
                // comes from the no-argument onComplete after card enrolment.
                override fun onComplete(digitalCardId: String?) {
                    eventBus.emit(EnrolmentEvent.Digitization.Completed)
                }

                // The only callback that moves the flow forward, passing the code, the card's
                // language and the digital card id into proceedWithCardEnrollment.
                override fun onCPSActivationCodeAcquired(digitalCardId: String, code: ByteArray) {
                    T2PLogger.Forest.d("On CPS activation code acquired")
                    proceedWithCardEnrollment(code, cardData.language, digitalCardId)
                }

                // IDV selection and pending activation emit UnsupportedFeature with a fixed key
                // and go no further, so enrolment stops at this point.
                override fun onSelectIDVMethod(idvMethodSelector: IDVMethodSelector?) {
                    T2PLogger.Forest.w("IDV method selection is not supported")
                    eventBus.emit(
                        EnrolmentEvent.Digitization.Error.UnsupportedFeature(
                            "digitizationApprovedWithIDV"
                        )
                    )
                }

                override fun onActivationRequired(pendingCardActivation: PendingCardActivation?) {
                    T2PLogger.Forest.w("Activation required is not supported")
                    eventBus.emit(
                        EnrolmentEvent.Digitization.Error.UnsupportedFeature(
                            "activationRequired"
                        )
                    )
                }

                override fun onError(digitalCardId: String?, error: MobileGatewayError?) {
                    eventBus.emit(
                        EnrolmentEvent.Digitization.Error.MobileGateway(
                            error?.message,
                            error?.sdkErrorCode.toString()
                        )
                    )
                }
            }
        )
    }

    override fun onStarted() {
        eventBus.emit(EnrolmentEvent.CardEnrollment.Start)
    }

    /**
     * Each byte of the stored code goes to the secure inputer in order, followed by finish. For
     * example, a 4-byte code gives four input calls and then finish, after which the array holds
     * four zeros and the field is null. A repeated call therefore only emits CodeRequired.
     */
    override fun onCodeRequired(chCodeVerifier: CHCodeVerifier) {
        T2PLogger.Forest.d("Code required for CHCodeVerifier")
        eventBus.emit(EnrolmentEvent.CardEnrollment.CodeRequired)
        activationCode?.let {
            val codeInputer = chCodeVerifier.secureCodeInputer
            it.forEach { code ->
                codeInputer.input(code)
            }
            codeInputer.finish()
            // Wipe the activation code from memory once it has been handed over
            it.fill(0)
            activationCode = null
        }
    }

    /**
     * CardEnrollment.Completed is emitted on every call. The overall Completed event and
     * initVerificationMethod happen only if a card id is stored, and clearing the id prevents them
     * from repeating.
     */
    override fun onComplete() {
        eventBus.emit(EnrolmentEvent.CardEnrollment.Completed)
        digitalCardId?.let {
            deviceSupport.initVerificationMethod()
            eventBus.emit(EnrolmentEvent.Completed(it))
        }
        digitalCardId = null
    }

    /**
     * The error is only reported. The stored code and card id are left as they are.
     */
    override fun onError(error: ProvisioningServiceError?) {
        eventBus.emit(
            EnrolmentEvent.CardEnrollment.ProvisioningError(
                error?.errorMessage,
                error?.sdkErrorCode.toString()
            )
        )
    }
}
