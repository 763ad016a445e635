/*
 * Routes incoming push data to the provisioning service and keeps the push token registered. At
 * construction the class subscribes to the event bus. Each InitializationEvent.Completed triggers
 * a token fetch, whose result is either passed to the provisioning service or reported as a
 * push-init failure. Received messages become a PushMessage and are dispatched by sender. CPS
 * payloads go to the provisioning service with a listener that reports back through the bus, MG
 * replenishment requests force key replenishment for one card, and other senders are only logged.
 */
package com.selviren.tap2pay.sdk.push

import android.content.Context
import android.os.Bundle

import com.gemalto.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage
import com.selviren.tap2pay.sdk.card.Tap2PayCard
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException
import com.selviren.tap2pay.sdk.events.CoroutineEventBus
import com.selviren.tap2pay.sdk.events.InitializationEvent
import com.selviren.tap2pay.sdk.events.PushEvent
import com.selviren.tap2pay.sdk.provisioning.Tap2PayProvisioningService

import kotlin.collections.ArrayDeque

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch


internal class KlarnaTap2PayPushService(
    private val context: Context,
    private val eventBus: CoroutineEventBus,
    private val provisioningService: Tap2PayProvisioningService,
) : Tap2PayPushService {

    companion object {
        const val senderKey = "sender"
        const val actionKey = "action"
        const val digitalCardIdKey = "digitalCardID"

        const val replenishmentNeededAction = "MG:ReplenishmentNeededNotification"
    }

    /**
     * Runs for the lifetime of the default scope. Every Completed event, including repeated ones,
     * fetches and forwards the token again, and all other events are ignored.
     */
    init {
        eventBus.coroutineScopeProvider.default.launch {
            eventBus.receiveEvents().collect {
                when (it) {
                    is InitializationEvent.Completed -> {
                        getPushToken()
                            .onFailure {
                                eventBus.emit(InitializationEvent.Failed.PushInit(throwable = it))
                            }
                            .onSuccess {
                                provisioningService.updatePushToken(it)
                            }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Returns a failure Result with an IllegalStateException when FCM is unavailable, so callers
     * such as the init listener get a failure rather than a thrown exception.
     */
    override suspend fun getPushToken(): Result<String> {
        if (!FcmService.isAvailable(context)) {
            return Result.failure(IllegalStateException("FCM service is not available"))
        }
        return FcmService.getPushToken()
    }

    override fun updateToken(token: String) {
        provisioningService.updatePushToken(token)
    }

    override fun onMessageReceived(data: Map<String, String>) {
        T2PLogger.v("OnMessageReceived: $data")
        handlePush(data)
    }

    /**
     * this saves the last event we received as an array, in case we receive multiple events at once
     *
     * when we are done processing events we will fire an event for the latest event,
     * and clear the array
     */
    private var messageCodes: ArrayDeque<String> = ArrayDeque()

    private fun handlePush(data: Map<String, String>) {
        val message = data.toPushMessage()

        when (message.sender) {
            PushSender.CPS -> {
                provisioningService.processIncomingPushMessage(
                    data.toBundle(),
                    object : PushServiceListener {
                        // Only the most recently queued code is emitted, and then the deque is
                        // emptied. With codes A then B queued, a Processed event is sent for B's
                        // type and A is dropped. getTypeFromString never returns null, so an
                        // unmatched code still emits UNKNOWN, while an empty deque emits nothing.
                        override fun onComplete() {
                            messageCodes.removeLastOrNull()
                                ?.let { PushType.getTypeFromString(it) }
                                ?.let { pushType -> eventBus.emit(PushEvent.Processed(pushType.name)) }
                            messageCodes.clear()
                        }

                        override fun onError(error: ProvisioningServiceError) {
                            T2PLogger.e(
                                T2PSentryException.PushProcessingError(
                                    code = error.sdkErrorCode.toString(),
                                    errorMessage = error.errorMessage
                                ),
                            )
                        }

                        override fun onUnsupportedPushContent(unsupported: Bundle?) {
                            T2PLogger.e(T2PSentryException.UnsupportedPushMessage(unsupported?.keySet().toString()))
                        }

                        // Each server message appends its code to messageCodes, which onComplete
                        // later drains. Messages without a code add nothing.
                        override fun onServerMessage(
                            token: String?,
                            serverMessage: ProvisioningServiceMessage,
                        ) {
                            T2PLogger.v("Push Message Processed: ${serverMessage.msgCode}")
                            serverMessage.msgCode?.let { msgCode ->
                                messageCodes.addLast(msgCode)
                            }
                        }
                    }
                )
            }

            PushSender.MG -> {
                // The action is matched without regard to case, and any other MG action is
                // ignored. A card id that cannot be parsed is logged instead of triggering
                // replenishment.
                if (replenishmentNeededAction.equals(other = message.action, ignoreCase = true)) {
                    Tap2PayCard.fromDigitalCardId(message.digitalizedCardId)
                        .onFailure { T2PLogger.e(T2PSentryException.InvalidDigitalCardId) }
                        .onSuccess { provisioningService.replenishKeysIfNeeded(it, isForced = true) }
                }
            }

            PushSender.TNS -> T2PLogger.v("Transaction history push received.")

            PushSender.UNKNOWN -> T2PLogger.v("Unknown push notification received.")
        }
    }

    /**
     * Reads the three known keys. A missing sender is passed on as an empty string, and a missing
     * action or card id stays null.
     */
    private fun Map<String, String>.toPushMessage(): PushMessage = PushMessage(
        sender = PushSender.fromString(get(senderKey).orEmpty()),
        action = get(actionKey),
        digitalizedCardId = get(digitalCardIdKey),
    )

    /**
     * Copies every entry as a string extra, so the provisioning service receives the full payload
     * and not just the keys PushMessage reads.
     */
    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()

        for ((key, value) in this) {
            bundle.putString(key, value)
        }

        return bundle
    }

}
