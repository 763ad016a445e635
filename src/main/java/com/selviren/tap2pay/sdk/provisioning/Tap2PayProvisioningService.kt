/*
 * Declares the provisioning operations the SDK exposes: key replenishment for a card, push-token
 * updates and handling of received push messages, using the Gemalto provisioning listener type for
 * push callbacks.
 */
package com.selviren.tap2pay.sdk.provisioning

import android.os.Bundle

import com.gemalto.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.selviren.tap2pay.sdk.card.Tap2PayCard

/**
 * Implementations may do nothing when provisioning is not ready.
 */
interface Tap2PayProvisioningService {

    /**
     * Requests replenishment of the card's keys.
     *
     * @param card to replenish keys for.
     * @param isForced passed on as the forced-replenishment flag of the request.
     */
    fun replenishKeysIfNeeded(card: Tap2PayCard, isForced: Boolean = false)

    /**
     * Passes a push notification token to the provisioning service.
     */
    fun updatePushToken(token: String)

    /**
     * Processes a received push notification.
     */
    fun processIncomingPushMessage(data: Bundle, pushServiceListener: PushServiceListener)
}
