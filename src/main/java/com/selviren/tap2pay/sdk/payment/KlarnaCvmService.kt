/*
 * Runs the screen-lock check that a payment requires and turns each outcome into a PaymentEvent on
 * the shared EventBus. onAuthRequired gets the verifier from the payment service, emits
 * Authentication.Started, starts the prompt and registers this object as its listener, and the
 * verifier then calls back into the onVerify methods. Error callbacks split into recoverable
 * events, named through biometricErrorName, and unrecoverable ones that carry the raw code.
 */
package com.selviren.tap2pay.sdk.payment

import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMVerifier
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMVerifierInput
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod
import com.gemalto.mfs.mwsdk.payment.engine.PaymentService
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.events.EventBus
import com.selviren.tap2pay.sdk.events.PaymentEvent

/**
 * Default [DeviceCVMVerifyListener] that forwards the callbacks of the
 * CVM (Cardholder Verification Method) to the [EventBus].
 */
class KlarnaCvmService(
    val eventBus: EventBus,
) : DeviceCVMVerifyListener {

    /**
     * Convert the common known biometric error codes from numbers to
     * their respective names. Unknown codes are returned as their number.
     *
     * Example: integer 1 -> 'BIOMETRIC_ACQUIRED_PARTIAL'
     */
    public fun biometricErrorName(errorId: Int) = when (errorId) {
        // Only these six codes get names; any other code, for example 7, falls to the else branch
        // and becomes "7".
        1 -> "BIOMETRIC_ACQUIRED_PARTIAL"
        2 -> "BIOMETRIC_ACQUIRED_INSUFFICIENT"
        3 -> "BIOMETRIC_ERROR_TIMEOUT"
        4 -> "BIOMETRIC_ACQUIRED_TOO_SLOW"
        5 -> "BIOMETRIC_ACQUIRED_TOO_FAST"
        10 -> "BIOMETRIC_ERROR_USER_CANCELED"
        else -> errorId.toString()
    }

    public fun onAuthRequired(
        cvmMethod: CHVerificationMethod,
        paymentService: PaymentService,
    ) {
        // The verifier returned for the given method is cast to DeviceCVMVerifier, so any other
        // type ends the call with a ClassCastException before any event is emitted.
        val cvmVerifier = paymentService.getCHVerifier(cvmMethod) as DeviceCVMVerifier

        eventBus.emit(PaymentEvent.Authentication.Started)

        // Texts of the authentication prompt passed to the SDK
        val verifyInput = DeviceCVMVerifierInput(
            "Verify it's you",
            "Use your Android screen lock to confirm payment",
            "\u2800", // Blank braille character
            "Cancel"
        )
        cvmVerifier.startAuthentication(verifyInput)

        // Listen for CVM results
        cvmVerifier.setDeviceCVMVerifyListener(this)
    }

    override fun onVerifyError(sdkError: SDKError<Int>) {
        // Recoverable biometric codes
        when (sdkError.errorCode) {
            // Codes 1, 2, 3, 4, 5 and 10, the ones biometricErrorName can name, emit
            // CmvRecoverable with that name, so code 3 gives BIOMETRIC_ERROR_TIMEOUT. Every other
            // code emits CmvUnrecoverable with the raw number.
            2, 1, 5, 4, 1, 3, 2, 5, 10 -> {
                eventBus.emit(
                    PaymentEvent.Authentication.CmvRecoverable(
                        errorCode = biometricErrorName(sdkError.errorCode),
                        errorMessage = sdkError.errorMessage
                    )
                )
            }
            else -> {
                eventBus.emit(
                    PaymentEvent.Authentication.CmvUnrecoverable(
                        errorCode = sdkError.errorCode,
                        errorMessage = sdkError.errorMessage
                    )
                )

                // After the unrecoverable event is emitted, code -103 also writes a log line
                // naming the weak-biometric Keystore case.
                if (sdkError.errorCode == -103) {
                    T2PLogger.e(
                        "Authentication failed: WEAK biometric (e.g. face recognition) can't " +
                            "access Android Keystore"
                    )
                }
            }
        }
    }

    /**
     * A non-matching attempt carries no error code, so it is reported as recoverable under a fixed
     * name.
     */
    override fun onVerifyFailed() {
        eventBus.emit(
            PaymentEvent.Authentication.CmvRecoverable(
                errorCode = "BIOMETRIC_NO_MATCH",
                errorMessage = "OnVerifyFailed"
            )
        )
    }

    override fun onVerifyHelp(helpCode: Int, helpMessage: CharSequence?) {
        // A null helpMessage becomes the text "null" through Kotlin's nullable toString.
        eventBus.emit(PaymentEvent.Authentication.CmvHelp(helpCode, helpMessage.toString()))
    }

    override fun onVerifySuccess() {
        eventBus.emit(PaymentEvent.Authentication.CmvSuccess)
    }
}
