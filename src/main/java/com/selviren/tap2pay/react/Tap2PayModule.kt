/*
 * Exposes the Tap2Pay SDK to React Native as a native module. init must run first: it converts the
 * JS config to toggles, registers this module for host lifecycle callbacks, subscribes the event
 * dispatcher and boots the SDK. Input errors in enrolCard and startPayment are reported as SDK
 * events rather than thrown. checkDeviceSupport and getCardList settle a promise.
 */
package com.selviren.tap2pay.react

import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.selviren.tap2pay.sdk.Tap2Pay
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException
import com.selviren.tap2pay.sdk.events.EnrolmentEvent
import com.selviren.tap2pay.sdk.events.PaymentEvent

class Tap2PayModule(
    private val context: ReactApplicationContext,
) : ReactContextBaseJavaModule(context), LifecycleEventListener {

    private val eventDispatcher = Tap2PayEventDispatcher(context)

    /**
     * Lazy, so the SDK instance is only obtained on first use.
     */
    private val tap2pay by lazy { Tap2Pay.getInstance(context) }

    @ReactMethod
    fun cancelPayment() = tap2pay.cancelPayment()

    @ReactMethod
    fun checkDeviceSupport(promise: Promise) {
        kotlin.runCatching {
            // Any exception from checkDeviceSupport or the map conversion rejects the promise
            // instead of reaching the bridge.
            promise.resolve(tap2pay.checkDeviceSupport().toWritableMap())
        }.onFailure { throwable -> promise.reject(throwable) }
    }

    @ReactMethod
    fun enrolCard(params: ReadableMap) {
        // A missing key fails the !! check. The failure is emitted as InvalidCardEncryptionData,
        // and the method returns without enrolling.
        val (encryptedCardData, authenticationToken) = kotlin.runCatching {
            Pair(
                params.getString("encryptedCardData")!!.toByteArray(),
                params.getString("authenticationToken")!!.toByteArray(),
            )
        }.onFailure { exp ->
            T2PLogger.e(exp, "Error parsing encrypted card data")
            Tap2Pay.events().emit(EnrolmentEvent.InvalidCardEncryptionData(exp))
        }.getOrNull() ?: return

        return tap2pay.enrolCard(encryptedCardData, authenticationToken)
    }

    @ReactMethod
    fun getCardList(promise: Promise) {
        tap2pay.getCardList(
            onSuccess = { result ->
                val writableMaps = result.map { item -> item.toWritableMap() }
                promise.resolve(Arguments.makeNativeArray(writableMaps))
            },
            onError = { throwable -> promise.reject(throwable) }
        )
    }

    override fun getName() = "Tap2PayModule"

    @ReactMethod
    fun init(config: ReadableMap) {
        val toggles = kotlin.runCatching {
            // A conversion failure is logged, and boot then runs with null toggles.
            config.toHashMap()
        }.onFailure { throwable ->
            T2PLogger.e(T2PSentryException.UnhandledException(throwable))
        }.getOrNull()

        context.apply {
            // Removing before adding keeps repeated init calls from registering this module twice.
            removeLifecycleEventListener(this@Tap2PayModule)
            addLifecycleEventListener(this@Tap2PayModule)
        }

        tap2pay.apply {
            subscribeToEvents { event -> eventDispatcher.dispatch(event) }
            boot(toggles = toggles)
        }
    }

    @ReactMethod
    fun launchNfcSettings(): Boolean = tap2pay.launchNfcSettings()

    override fun onHostDestroy() = tap2pay.cancelPayment(fireCancelledEvent = true)

    override fun onHostPause() {
        // Leaving the foreground cancels any payment with a cancelled event and drops this app as
        // preferred HCE service; onHostResume sets it again.
        tap2pay.cancelPayment(fireCancelledEvent = true)
        Tap2Pay.unsetAsPreferredHceService(context.currentActivity)
    }

    override fun onHostResume() = Tap2Pay.setAsPreferredHceService(context.currentActivity)

    @ReactMethod
    fun reset() = tap2pay.reset()

    @ReactMethod
    fun shareSecureLogs() {
        // currentActivity may be null or a plain Activity; in both cases the call is only logged.
        when (val activity = currentActivity) {
            is FragmentActivity -> tap2pay.shareSecureLogs(activity)
            else -> T2PLogger.e("shareSecureLogs: Current activity is not a FragmentActivity")
        }
    }

    @ReactMethod
    fun startPayment(cardId: String?) {
        kotlin.runCatching {
            // A null or empty id fails with INVALID_CARD_ID, and a missing or non-Fragment
            // activity fails with INVALID_STATE. The exception message becomes the Generic error
            // code, so startPayment("") emits errorCode INVALID_CARD_ID and never calls the SDK.
            val notNullCardId = cardId?.takeIf(String::isNotEmpty)
                ?: throw IllegalArgumentException("INVALID_CARD_ID")
            Pair(
                notNullCardId,
                context.currentActivity as? FragmentActivity
                    ?: throw IllegalArgumentException("INVALID_STATE")
            )
        }.onFailure { exp ->
            Tap2Pay.events().emit(
                PaymentEvent.Error.Generic(
                    errorCode = exp.message ?: "UNKNOWN"
                )
            )
        }.getOrNull()?.let { (cardId, activity) -> tap2pay.startPayment(cardId, activity) }
    }
}
