/*
 * Wraps one tokenized card ID and resolves everything else on demand through
 * DigitalizedCardManager, looking up the digital card ID and the DigitalizedCard again on every
 * call rather than caching them. Work is exposed in three styles: suspend functions that bridge
 * SDK callbacks to coroutines, delegate callbacks built on AsyncHandlerBool and AsyncHandlerVoid,
 * and a blocking call that returns a Result. Every default-card operation targets
 * PaymentType.CONTACTLESS. The delegate and blocking paths both report failures and also log them
 * through T2PLogger as UnhandledException.
 */
package com.selviren.tap2pay.sdk.card

import com.gemalto.mfs.mwsdk.dcm.DigitalizedCard
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardManager
import com.gemalto.mfs.mwsdk.dcm.DigitalizedCardStatus
import com.gemalto.mfs.mwsdk.dcm.PaymentType
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayError
import com.gemalto.mfs.mwsdk.mobilegateway.MobileGatewayManager
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.CardMetaData
import com.gemalto.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener
import com.selviren.tap2pay.sdk.commons.T2PLogger
import com.selviren.tap2pay.sdk.commons.T2PSentryException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Represents a Tap2Pay card stored on the device.
 * The content of this class represent the specific card used by the mobile device at a given moment.
 *
 * Instances of Tap2PayCard should be created via factory methods:
 * - [fromTokenizedCardId] for creating from a tokenized card ID string.
 * - [fromDigitalCardId] for creating from a digital card ID string.
 */
class Tap2PayCard private constructor(private val tokenizedCardId: String) {
    companion object {
        /**
         * Creates a Tap2PayCard instance from a tokenized card ID.
         * @param tokenizedCardId The tokenized card ID.
         * @return A Tap2PayCard instance.
         */
        fun fromTokenizedCardId(tokenizedCardId: String): Tap2PayCard = Tap2PayCard(tokenizedCardId)

        /**
         * Creates a Tap2PayCard instance from a digital card ID.
         * @param digitalCardId The digital card ID.
         * @return A Result containing either the created Tap2PayCard or an error.
         */
        fun fromDigitalCardId(digitalCardId: String?): Result<Tap2PayCard> = runCatching {
            // If the lookup returns a null tokenized ID, requireNotNull throws, and runCatching
            // turns that into Result.failure, the same as any exception thrown by the manager
            // itself.
            Tap2PayCard(requireNotNull(DigitalizedCardManager.getTokenizedCardId(digitalCardId)))
        }
    }

    /**
     * Returns the tokenized card ID.
     */
    fun getTokenizedCardId(): String = tokenizedCardId

    /**
     * Retrieves the digital card ID for this card.
     * @return The digital card ID.
     */
    fun getDigitalCardId(): String = DigitalizedCardManager.getDigitalCardId(tokenizedCardId)

    /**
     * Retrieves the [DigitalizedCard] object for this card.
     * @return The [DigitalizedCard] object.
     */
    fun getDigitalizedCard2(): DigitalizedCard =
        DigitalizedCardManager.getDigitalizedCard(tokenizedCardId)

    /**
     * Retrieves the metadata for this card.
     * @return The [CardMetaData] object containing the metadata.
     * @throws Exception if there is an error during the retrieval of the metadata.
     */
    suspend fun getCardMetadata(): CardMetaData = suspendCancellableCoroutine { cont ->
        MobileGatewayManager.getCardEnrollmentService()
            .getCardMetaData(getDigitalCardId(), object : CardMetaDataFetchListener {
                // The gateway error is reduced to its SDK error code, so the resulting Exception's
                // message is only that code as a string.
                override fun onError(gatewayError: MobileGatewayError) {
                    cont.resumeWithException(Exception(gatewayError.getSDKErrorCode().toString()))
                }
                override fun onSuccess(cardMetaData: CardMetaData) {
                    cont.resume(cardMetaData)
                }
            })
    }

    /**
     * Retrieves the state of the digitalized card.
     * @return The [DigitalizedCardStatus] enum representing the card's state.
     * @throws Exception if there is an error during the retrieval of the digitalizedCard status.
     */
    suspend fun getDigitalizedCardState(): DigitalizedCardStatus =
        suspendCancellableCoroutine { cont ->
            getDigitalizedCard2().getCardState(GenericAsyncHandler<DigitalizedCardStatus>(cont))
        }

    /**
     * Checks if this card is set as the default contactless card.
     * @param delegate Callback to handle the result.
     */
    fun isDefault(delegate: CardActionDelegate) {
        // Synchronous failures, such as an exception while resolving the DigitalizedCard, land in
        // the catch below and reach the delegate the same way as asynchronous errors.
        try {
            getDigitalizedCard2().isDefault(
                PaymentType.CONTACTLESS,
                AsyncHandlerBool(
                    object : AsyncHandlerBool.Delegate {
                        // A successful query passes the actual default flag along with a null
                        // error.
                        override fun onSuccess(result: Boolean) {
                            delegate.onFinished(result, null)
                        }

                        // An asynchronous failure reports false rather than an unknown state, so
                        // callers can tell "not default" from "query failed" only by the non-null
                        // error.
                        override fun onError(error: String) {
                            delegate.onFinished(false, error)
                            // The error is logged after the delegate is notified, so if the
                            // delegate throws, this log line never runs.
                            T2PLogger.e(T2PSentryException.UnhandledException(Exception(error)))
                        }
                    }
                )
            )
        } catch (e: Exception) {
            // e.message may be null, so a caught exception can report false with no error text.
            delegate.onFinished(false, e.message)
            T2PLogger.e(T2PSentryException.UnhandledException(e))
        }
    }

    /**
     * Sets this card as the default contactless card if it's not already set.
     * @return Result indicating success or failure.
     */
    fun setAsDefaultIfNeeded(): Result<Unit> = runCatching {
        // Blocks the calling thread until the SDK answers. Because no handler is passed, the
        // outcome is read from waitToComplete, and a null outcome or a null result counts as not
        // default.
        val alreadyDefault = getDigitalizedCard2().isDefault(PaymentType.CONTACTLESS, null)
            .waitToComplete()?.result ?: false
        if (!alreadyDefault) {
            // A thrown exception or an unsuccessful completed outcome of setDefault turns this
            // Result into a failure.
            val outcome = getDigitalizedCard2().setDefault(PaymentType.CONTACTLESS, null)
                .waitToComplete()
            check(outcome?.isSuccessful != false) { "setDefault did not complete successfully" }
        }
    }.onFailure {
        // Runs only on failure and logs without rethrowing, so the caller still receives the
        // failed Result.
        T2PLogger.e(T2PSentryException.UnhandledException(it))
    }


    /**
     * Sets this card as the default contactless card.
     * @param delegate Callback to handle the result.
     */
    fun setDefault(delegate: CardActionDelegate) {
        // Follows the same pattern as isDefault, with matching synchronous-catch and
        // asynchronous-error paths, but success reports true because setDefault yields no value.
        try {
            getDigitalizedCard2().setDefault(
                PaymentType.CONTACTLESS,
                AsyncHandlerVoid(
                    object : AsyncHandlerVoid.Delegate {
                        override fun onSuccess() {
                            delegate.onFinished(true, null)
                        }
                        override fun onError(error: String) {
                            delegate.onFinished(false, error)
                            T2PLogger.e(T2PSentryException.UnhandledException(Exception(error)))
                        }
                    }
                )
            )
        } catch (e: Exception) {
            delegate.onFinished(false, e.message)
            T2PLogger.e(T2PSentryException.UnhandledException(e))
        }
    }
}
