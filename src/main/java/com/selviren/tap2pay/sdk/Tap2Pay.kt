/*
 * The tap-to-pay SDK's facade: one instance a process, wired by Tap2PayFactory, which the React
 * Native module and the push service call. Boot, enrolment, the card list and shared logs run on
 * the SDK's coroutine scopes; their outcomes reach listeners as events on the event bus.
 */
package com.selviren.tap2pay.sdk

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.selviren.tap2pay.sdk.boot.Tap2PayBootstrapper
import com.selviren.tap2pay.sdk.card.Tap2PayCardManager
import com.selviren.tap2pay.sdk.commons.CoroutineScopeProvider
import com.selviren.tap2pay.sdk.commons.HyperlinkedDebugTree
import com.selviren.tap2pay.sdk.commons.SentryLoggingTree
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.Tap2PayHceOverrideManager
import com.selviren.tap2pay.sdk.commons.Tap2PaySecureLogger
import com.selviren.tap2pay.sdk.enrollment.CardEnrolmentData
import com.selviren.tap2pay.sdk.enrollment.Tap2PayEnrolmentCoordinator
import com.selviren.tap2pay.sdk.enrollment.eligibility.InputMethod
import com.selviren.tap2pay.sdk.events.CoroutineEventBus
import com.selviren.tap2pay.sdk.events.EventBus
import com.selviren.tap2pay.sdk.events.T2pEvent
import com.selviren.tap2pay.sdk.payment.Tap2PayPaymentManager
import com.selviren.tap2pay.sdk.push.Tap2PayPushService
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class Tap2Pay private constructor(
    private val tshBootstrapper: Tap2PayBootstrapper,
    private val pushService: Tap2PayPushService,
    private val eventBus: CoroutineEventBus,
    private val enrollmentCoordinator: Tap2PayEnrolmentCoordinator,
    private val paymentManager: Tap2PayPaymentManager,
    private val cardManager: Tap2PayCardManager,
    private val scopeProvider: CoroutineScopeProvider,
    private val deviceSupportManager: DeviceSupportManager,
) {
    private var subscription: Job? = null

    /** Starts the SDK (see TshBootstrapper.start); progress and failures arrive as events. */
    fun boot(toggles: Map<String, Any?>?) {
        @Suppress("UNCHECKED_CAST")
        scopeProvider.default.launch { tshBootstrapper.start(toggles as Map<String, Any>?) }
    }

    /** The listener gets every event from now on, on the main thread; a new listener replaces the last. */
    fun subscribeToEvents(onEvent: (T2pEvent) -> Unit) {
        subscription?.cancel()
        subscription = scopeProvider.main.launch { eventBus.receiveEvents().collect { onEvent(it) } }
    }

    fun checkDeviceSupport(): Map<String, Any> = deviceSupportManager.getTap2payReadinessMap()

    fun enrolCard(encryptedCardData: ByteArray, authenticationToken: ByteArray) =
        enrollmentCoordinator.enrollCard(
            CardEnrolmentData(
                authToken = authenticationToken,
                encryptedCardData = encryptedCardData,
                language = Locale.getDefault().language,
                inputMethod = InputMethod.BANK_APP,
            ),
        )

    fun getCardList(onSuccess: (List<Map<String, String>>) -> Unit, onError: (Throwable) -> Unit) {
        scopeProvider.io.launch {
            runCatching { cardManager.getCardList() }.fold(onSuccess, onError)
        }
    }

    fun startPayment(digitalCardId: String, activity: FragmentActivity) = paymentManager.startPayment(digitalCardId, activity)

    /** Ends a payment in progress, reported as cancelled, or as backgrounded when [fireCancelledEvent]. */
    fun cancelPayment(fireCancelledEvent: Boolean = false) = paymentManager.cancelPayment(backgrounded = fireCancelledEvent)

    fun launchNfcSettings(): Boolean = deviceSupportManager.launchNfcSettings()

    fun reset() {
        scopeProvider.io.launch { tshBootstrapper.reset() }
    }

    fun shareSecureLogs(activity: FragmentActivity) = Tap2PaySecureLogger.shareSecureLogs(activity)

    fun onMessageReceived(data: Map<String, String>) = pushService.onMessageReceived(data)

    fun updateTokenAsync(token: String) {
        scopeProvider.io.launch { pushService.updateToken(token) }
    }

    companion object {
        @Volatile
        private var instance: Tap2Pay? = null

        /** The SDK, built on first use (with its loggers planted). */
        fun getInstance(context: Context): Tap2Pay = instance ?: synchronized(this) {
            instance ?: run {
                T2PLogger.plant(HyperlinkedDebugTree())
                T2PLogger.plant(SentryLoggingTree())
                Tap2PayFactory.create(context.applicationContext)
            }
        }

        internal fun getInstance(
            tshBootstrapper: Tap2PayBootstrapper,
            pushService: Tap2PayPushService,
            eventBus: CoroutineEventBus,
            enrollmentCoordinator: Tap2PayEnrolmentCoordinator,
            paymentManager: Tap2PayPaymentManager,
            cardManager: Tap2PayCardManager,
            scopeProvider: CoroutineScopeProvider,
            deviceSupportManager: DeviceSupportManager,
        ): Tap2Pay = instance ?: Tap2Pay(
            tshBootstrapper, pushService, eventBus, enrollmentCoordinator, paymentManager, cardManager, scopeProvider, deviceSupportManager,
        ).also { instance = it }

        /** The SDK's event bus; before the SDK exists no one listens, and events go nowhere. */
        fun events(): EventBus = instance?.eventBus ?: object : EventBus {
            override fun emit(event: T2pEvent) = false
            override suspend fun emitAsync(event: T2pEvent) = Unit
            override fun receiveEvents(): Flow<T2pEvent> = emptyFlow()
        }

        fun setAsPreferredHceService(activity: Activity?) = Tap2PayHceOverrideManager.setAsPreferred(activity)

        fun unsetAsPreferredHceService(activity: Activity?) = Tap2PayHceOverrideManager.unsetAsPreferred(activity)
    }
}
