/*
 * Runs a contactless payment on a stored digital card and turns the payment SDK's listener
 * callbacks into events on the shared event bus. startPayment claims a single in-progress flag and
 * makes the chosen card the default if it is not already. It then starts authentication with this
 * object as the listener, so the SDK calls back onAuthenticationRequired, onReadyToTap,
 * onTransactionStarted and finally onTransactionCompleted or onError. The in-progress flag is
 * cleared only by the init collector when an Error or Success event passes through the bus.
 * cancelPayment deactivates the service on the main thread and emits a cancel event only while the
 * flag is set.
 */
package com.selviren.tap2pay.sdk.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCard
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardStatus
import com.gemalto.mfs.mwsdk.dcm.PaymentType
import com.gemalto.mfs.mwsdk.payment.CHVerificationMethod
import com.gemalto.mfs.mwsdk.payment.CVMResetTimeoutListener
import com.gemalto.mfs.mwsdk.payment.PaymentBusinessManager
import com.gemalto.mfs.mwsdk.payment.PaymentBusinessService
import com.gemalto.mfs.mwsdk.payment.PaymentServiceErrorCode
import com.gemalto.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener
import com.gemalto.mfs.mwsdk.payment.engine.DeactivationStatus
import com.gemalto.mfs.mwsdk.payment.engine.PaymentService
import com.gemalto.mfs.mwsdk.payment.engine.TransactionContext
import com.gemalto.mfs.mwsdk.sdkconfig.SDKError
import com.selviren.tap2pay.sdk.card.CardActionDelegate
import com.selviren.tap2pay.sdk.card.Tap2PayCard
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException
import com.selviren.tap2pay.sdk.events.CoroutineEventBus
import com.selviren.tap2pay.sdk.events.PaymentEvent
import com.selviren.tap2pay.sdk.provisioning.Tap2PayProvisioningService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

internal class Tap2PayPaymentManager(
    private val context: Context,
    private val eventBus: CoroutineEventBus,
    private val provisioningService: Tap2PayProvisioningService,
    private val cvmService: KlarnaCvmService
) : ContactlessPaymentServiceListener {

    /**
     * The SDK lookup is deferred until a method first calls getPaymentService, and its result is
     * then reused for every later call.
     */
    private val paymentService: Lazy<PaymentBusinessService> = lazy { loadPaymentBusinessService() }

    /**
     * Single flag that rejects a second payment. startPayment sets it atomically,
     * onTransactionStarted reads it to decide whether a tap was user initiated, and the event
     * collector resets it.
     */
    private val paymentInProgress = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Store the current activity for payment flow
    var currentActivity: FragmentActivity? = null

    init {
        // Listen to payment events to manage state and provide feedback
        eventBus.coroutineScopeProvider.default.launch {
            // The collection runs on the bus's default scope for as long as this object lives.
            // Only events matching PaymentEvent.Error or PaymentEvent.Success reset the flag and
            // trigger haptic feedback, so a flow that ends without such an event keeps later
            // startPayment calls blocked.
            eventBus.receiveEvents().collect { event ->
                if (event is PaymentEvent) {
                    when (event) {
                        // Stop processing by setting the flag to false
                        is PaymentEvent.Error -> {
                            paymentInProgress.set(false)
                            HapticFeedback.vibrateError(context)
                        }

                        is PaymentEvent.Success -> {
                            paymentInProgress.set(false)
                            HapticFeedback.vibrateSuccess(context)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The flag is read twice, once here for logging and again inside the posted block. A payment
     * that ends between the two reads is still deactivated, but no cancel event is emitted.
     * backgrounded chooses Error.Backgrounded instead of PaymentCanceled.
     */
    fun cancelPayment(backgrounded: Boolean = false) {
        if (paymentInProgress.get() && backgrounded){
            T2PLogger.e(T2PSentryException.AppBackgroundedDuringPayment)
        }

        postToMainThread {
            // Deactivation runs on every cancel, even when no payment is in progress.
            getPaymentService().deactivate()
            if (paymentInProgress.get()) {
                if (backgrounded) {
                    eventBus.emit(PaymentEvent.Error.Backgrounded)
                } else {
                    eventBus.emit(PaymentEvent.Error.PaymentCanceled)
                }
            }
        }
    }

    fun cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun getPaymentService(): PaymentBusinessService {
        return paymentService.value
    }

    /**
     * The action runs later on the main looper, after the caller has already returned, so state
     * set inside it is not visible right away.
     */
    fun postToMainThread(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post { action() }
    }

    override fun onAuthenticationRequired(
        service: PaymentService,
        chVerificationMethod: CHVerificationMethod,
        remainingRetryCount: Long
    ) {
        // Passes the required verification method and the live service to the CVM service.
        // remainingRetryCount is not forwarded.
        cvmService.onAuthRequired(chVerificationMethod, service)
    }

    override fun onError(sdkError: SDKError<PaymentServiceErrorCode>) {
        cancelPendingCallbacks()

        // Report the error after a short delay
        mainHandler.postDelayed({
            // The error is emitted 300 ms later through mainHandler. The collector then clears the
            // in-progress flag when it receives the event.
            eventBus.emit(PaymentEvent.Error.Generic(sdkError.causingException, sdkError.errorCode.name))
        }, 300)
    }

    override fun onFirstTapCompleted() {
    }

    override fun onNextTransactionReady(
        deactivationStatus: DeactivationStatus?,
        digitizedCardStatus: DigitalizedCardStatus?,
        digitalizedCard: DigitalizedCard?
    ) {
        // Called once a transaction is done. When the card has a tokenized id, the provisioning
        // service decides whether that card's keys need replenishing. A null card or a null id
        // skips this step.
        T2PLogger.i("Payment Completed")

        // Only replenish if we have a valid card
        digitalizedCard?.tokenizedCardID?.let { tokenizedCardId ->
            provisioningService.replenishKeysIfNeeded(Tap2PayCard.fromTokenizedCardId(tokenizedCardId))
        }
    }

    /**
     * Emits authentication completed first. It then registers a timeout listener on the live
     * service, so expiring credentials arrive as a recoverable CVM event and countdowns as
     * CountdownStarted with their duration in seconds.
     */
    override fun onReadyToTap(paymentService: PaymentService?) {
        // Authentication succeeded
        eventBus.emit(PaymentEvent.Authentication.Completed)
        // Listen for credentials timeout events to trigger recovery flow
        if (paymentService != null) {
            paymentService.setCVMResetTimeoutListener(object : CVMResetTimeoutListener {
                override fun onCredentialsTimeout(
                    paymentService: PaymentService?,
                    chVerificationMethod: CHVerificationMethod,
                    remainingRetryCount: Long
                ) {
                    // Report the timeout as a recoverable CVM error
                    eventBus.emit(PaymentEvent.Authentication.CmvRecoverable("SDK_TIMEOUT", "Credentials timeout"))
                }

                override fun onCredentialsTimeoutCountDown(countdownDurationSeconds: Int) {
                    // Emit countdown event for CVM restart flow
                    eventBus.emit(PaymentEvent.Authentication.CountdownStarted(countdownDurationSeconds))
                }
            })
        }
    }

    override fun onTransactionCompleted(transactionContext: TransactionContext?) {
        cancelPendingCallbacks()
        // Emitting Success is what clears the in-progress flag, through the init collector.
        eventBus.emit(PaymentEvent.Success)
    }

    override fun onTransactionInterrupted(remainingCount: Int, interruptionMessage: String, interruptionCode: Int) {
        eventBus.emit(PaymentEvent.Error.TransactionInterrupted(code = interruptionCode, message = interruptionMessage, retriesLeft = remainingCount))
    }

    override fun onTransactionStarted() {
        // Started is emitted before the check, so subscribers see it even for a tap that is
        // deactivated right after.
        eventBus.emit(PaymentEvent.Started)

        // the check prevents accidental payment processing
        if (!paymentInProgress.get()) {
            T2PLogger.d("Canceling payment since it was not user initiated")
            getPaymentService().deactivate()
        } else {
            T2PLogger.d("OnTransactionStarted - proceeding with user-initiated payment")
        }
    }

    /**
     * Returns at once when another payment already holds the flag. Everything else runs on the
     * main thread after this method has returned.
     */
    fun startPayment(digitalCardId: String, activity: FragmentActivity) {
        // Mutex pattern: atomically check and set - if already true, return
        if (!paymentInProgress.compareAndSet(false, true)) {
            T2PLogger.v("Payment already in progress, skipping...")
            return
        }

        postToMainThread {
            // Store current activity
            currentActivity = activity

            val activeCardResult = Tap2PayCard.fromDigitalCardId(digitalCardId)

            // When the card id cannot be resolved, the method emits INVALID_CARD_ID without
            // touching the payment service.
            if(activeCardResult.exceptionOrNull() == null) {
                val card = activeCardResult.getOrThrow()
                // Any earlier session is deactivated before the default-card check and the new
                // authentication.
                getPaymentService().deactivate()
                // The default check is asynchronous. If the card is not the default, setDefault
                // runs first and authentication starts in its callback. If it is already the
                // default, authentication starts directly. Both paths register this manager as the
                // listener.
                card.isDefault(object : CardActionDelegate {
                        override fun onFinished(success: Boolean, error: String?) {
                            if(!success) {
                                card.setDefault(object : CardActionDelegate {
                                    override fun onFinished(success: Boolean, error: String?) {
                                        T2PLogger.v("Starting payment flow")

                                        val paymentService : PaymentBusinessService = getPaymentService()

                                        // Trigger authentication flow
                                        // onAuthenticationRequired hands the payment to the CVM service
                                        paymentService.startAuthentication(this@Tap2PayPaymentManager, PaymentType.CONTACTLESS)
                                    }
                                })
                            } else {
                                val paymentService : PaymentBusinessService = getPaymentService()

                                // Trigger authentication flow
                                // onAuthenticationRequired hands the payment to the CVM service
                                paymentService.startAuthentication(this@Tap2PayPaymentManager, PaymentType.CONTACTLESS)
                            }
                        }
                    }
                )
            } else {
                eventBus.emit(PaymentEvent.Error.Generic(null, "INVALID_CARD_ID"))
            }
        }
    }

    private companion object {
        /**
         * Thin wrapper over the SDK's static accessor. It is called only by the lazy
         * paymentService delegate.
         */
        private fun loadPaymentBusinessService(): PaymentBusinessService {
            return PaymentBusinessManager.getPaymentBusinessService()
        }
    }
}
