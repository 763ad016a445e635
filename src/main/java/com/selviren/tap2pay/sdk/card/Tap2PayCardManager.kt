/*
 * Lists the device's digitized payment cards through the wallet SDK's callback API, which is
 * bridged into a coroutine, and then replenishes keys for cards that report as active. getCardList
 * is the entry point. It needs background configuration and WSE completion, retries the sync once
 * after initVerificationMethod when the SDK demands CVM, and trims each card's details down to
 * three fields. A card's reported state combines the SDK state with the enrollment service's
 * pending-activation flag.
 */
package com.selviren.tap2pay.sdk.card

import android.os.Looper
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardManager
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardState
import com.gemalto.mfs.mwsdk.mobilegateway.MGCardEnrollmentService
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.gemalto.mfs.mwsdk.utils.async.AbstractAsyncHandler
import com.gemalto.mfs.mwsdk.utils.async.AsyncResult
import com.selviren.tap2pay.sdk.DeviceSupportManager
import com.selviren.tap2pay.sdk.boot.Tap2PayBootstrapper
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.enrollment.wse.WseServiceWrapper
import com.selviren.tap2pay.sdk.provisioning.Tap2PayProvisioningService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * When cardEnrollmentService is null, getEnrollmentService falls back to the MobileGatewayManager
 * singleton on every call.
 */
internal class Tap2PayCardManager(
    private val provisioningService: Tap2PayProvisioningService,
    private val deviceSupportManager: DeviceSupportManager,
    private val wseService: WseServiceWrapper,
    private val cardEnrollmentService: MGCardEnrollmentService? = null,
    private val sdkBootstrapper: Tap2PayBootstrapper,
) {
    companion object {
        const val KEY_REFERENCE_ID = "referenceId"
        const val KEY_DIGITAL_CARD_ID = "digitalCardId"
        const val KEY_STATE = "state"
        const val KEY_EXPIRY_DATE = "expiryDate"
        const val KEY_PAYMENTS_LEFT = "paymentsLeft"
        const val KEY_NEEDS_REPLENISHMENT = "needsReplenishment"

        /**
         * Only these keys survive getCardList's filter, so expiry, payments left and replenishment
         * appear only in its verbose log.
         */
        private val CARD_KEYS = setOf(KEY_REFERENCE_ID, KEY_DIGITAL_CARD_ID, KEY_STATE)
    }

    /**
     * getCardState reads the digitalized card state again, so KEY_STATE comes from a separate
     * read. Numbers and flags become strings, for example 5 payments gives "5" and no
     * replenishment gives "false".
     */
    suspend fun getCardDetails(card: Tap2PayCard): Map<String, String> {
        val cardDetails = card.getDigitalizedCardState()
        return mapOf(
            KEY_REFERENCE_ID to card.getCardMetadata().tokenID,
            KEY_DIGITAL_CARD_ID to card.getDigitalCardId(),
            KEY_STATE to getCardState(card),
            KEY_EXPIRY_DATE to cardDetails.expiryDate,
            KEY_PAYMENTS_LEFT to cardDetails.numberOfPaymentsLeft.toString(),
            KEY_NEEDS_REPLENISHMENT to cardDetails.needsReplenishment().toString(),
        )
    }

    suspend fun syncCards(): List<Tap2PayCard> {
        val cards =
            suspendCancellableCoroutine<List<Tap2PayCard>> { continuation ->
                try {
                    // The handler's onComplete resumes the suspended coroutine with the built card
                    // list or with an exception.
                    DigitalizedCardManager.getAllCards(CardsCallbackHandler(continuation))
                } catch (e: Exception) {
                    // This check avoids resuming a continuation that was already cancelled or
                    // resumed.
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            GetAllCardsException("SDK call to getAllCards failed: ${e.message}", cause = e),
                        )
                    }
                }
            }
        // Replenishment runs one card at a time after the whole list is built. A suspended card
        // pending activation reports "INACTIVE", so it is skipped, and any exception from
        // replenishKeysIfNeeded leaves syncCards.
        cards.forEach { card ->
            if (getCardState(card) == "ACTIVE") {
                provisioningService.replenishKeysIfNeeded(card)
            }
        }
        return cards
    }

    suspend fun getCardsWithCvm(): List<Tap2PayCard> {
        return try {
            syncCards()
        } catch (e: CvmRequiredException) {
            T2PLogger.v(e, "CVM init required")
            deviceSupportManager.initVerificationMethod()
            syncCards()
        }
    }

    suspend fun getCardState(card: Tap2PayCard): String {
        // If the state is SUSPENDED and activation is pending, the result is "INACTIVE". If it is
        // SUSPENDED without a pending activation, the result is "SUSPENDED". Otherwise it is the
        // enum name.
        val previouslyInActivation = getEnrollmentService().isCardActivationPending(card.getDigitalCardId())
        val cardState = card.getDigitalizedCardState().state
        // A suspended card that is still waiting for activation is reported as inactive
        return if (cardState == DigitalizedCardState.SUSPENDED && previouslyInActivation) {
            "INACTIVE"
        } else {
            cardState.name
        }
    }

    fun getEnrollmentService(): MGCardEnrollmentService =
        cardEnrollmentService ?: MobileGatewayManager.getCardEnrollmentService()

    private class CardsCallbackHandler(
        private val continuation: CancellableContinuation<List<Tap2PayCard>>,
    ) : AbstractAsyncHandler<Array<out String>>(Looper.getMainLooper()) {
        override fun onComplete(asyncResult: AsyncResult<Array<out String>>) {
            // A late callback after cancellation is logged and dropped, because resuming twice
            // would throw.
            if (!continuation.isActive) {
                T2PLogger.w("Coroutine continuation is no longer active. Ignoring SDK callback for getAllCards.")
                return
            }
            if (asyncResult.isSuccessful) {
                val tapCardIds = asyncResult.result
                val cards = tapCardIds.map { Tap2PayCard.fromTokenizedCardId(it) }
                continuation.resume(cards)
            } else {
                val errorMessage = asyncResult.errorMessage
                val exception =
                    when (asyncResult.errorCode) {
                        // This code becomes CvmRequiredException, which getCardsWithCvm catches to
                        // start verification and sync again. Every other code becomes
                        // GetAllCardsException.
                        1015 ->
                            CvmRequiredException(
                                errorMessage = errorMessage ?: "CVM is required.",
                                errorCode = asyncResult.errorCode,
                            )

                        else -> GetAllCardsException(
                            errorMessage ?: "SDK call to getAllCards failed.",
                            errorCode = asyncResult.errorCode,
                        )
                    }
                continuation.resumeWithException(exception)
            }
        }
    }

    suspend fun getCardList(): List<Map<String, String>> {
        // Here the method returns an empty list instead of throwing, so callers see the same
        // result for "not ready" as for "no cards".
        if (sdkBootstrapper.configureForBackground().isFailure || !wseService.isWseCompleted()) {
            return emptyList()
        }
        // The log runs before the key filter, so it shows all six fields per card.
        return getCardsWithCvm().map { card -> getCardDetails(card) }
            .also { T2PLogger.v("Card List: ${it.joinToString("\n")}") }
            .map { cardDetails ->
                cardDetails.filterKeys { key -> key in CARD_KEYS }
            }
    }
}
