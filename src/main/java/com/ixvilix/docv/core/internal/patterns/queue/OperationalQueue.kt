/*
 * Funnels backend calls (step creation and updates, image uploads, metadata, generic API requests,
 * session submission and teardown) through one flow collected on Dispatchers.Default. Each payload
 * is fully handled before the next one starts. The add methods hand payloads to enqueue, which
 * either emits them into dataFlow and starts collection, or parks them in retryQueue while
 * offline. Failed calls go through requeue, which parks an item once and marks retries exhausted
 * on its second failure. retry drains retryQueue through the same handlers, and a final payload
 * clears this state before asking Core to tear down.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IIxvilixAPI
import com.ixvilix.docv.core.internal.api.ISessionAPI
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.NetworkConnection
import com.ixvilix.docv.core.internal.api.model.toMetadataRequest
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.events.IUserAlertEventParcel
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Step
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OperationalQueue : AsyncQueue<IOperationalQueuePayload>(Dispatchers.Default), IOperationalQueue {
    private val session by Injection.External.inject(ISession::class)
    private val stepService by Injection.External.inject(IStepService::class)

    /**
     * isRetrying keeps retry from running two drain loops at once; retryExhausted records that
     * some item failed after already being retried once; isTeardown makes enqueue drop every later
     * payload.
     */
    private var isRetrying = false
    private var retryExhausted = false
    private var isTeardown = false

    /**
     * Set to true only when ISessionAPI.submit succeeds; outside code watches it through the
     * read-only getIsSessionSubmitted view.
     */
    private val sessionSubmitted: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val getIsSessionSubmitted: StateFlow<Boolean> = sessionSubmitted

    override fun add(payload: StepUpdatePayload) {
        logger.debug { "[OperationalQueue] add step update: $payload" }
        enqueue(payload)
    }

    override fun add(payload: StepStartPayload) {
        logger.debug { "[OperationalQueue] add step start: $payload" }
        enqueue(payload)
    }

    override fun add(payload: MetadataPayload) {
        logger.debug { "[OperationalQueue] add metadata: $payload" }
        enqueue(payload)
    }

    override fun add(payload: APIRequestPayload) {
        logger.debug { "[OperationalQueue] add api request: $payload" }
        enqueue(payload)
    }

    override fun add(payload: StepImagePayload) {
        logger.debug { "[OperationalQueue] add step image: $payload" }
        enqueue(payload)
    }

    override fun addSubmitSessionPayload(payload: SubmitSessionPayload) {
        logger.debug { "[OperationalQueue] add submit session" }
        enqueue(payload)
    }

    override fun addTeardownPayload() {
        logger.debug { "[OperationalQueue] add teardown" }
        // FinalPayload is enqueued before isTeardown is set, so the final payload itself still
        // passes the guard in enqueue.
        enqueue(FinalPayload())
        isTeardown = true
    }

    private fun requeue(item: IOperationalQueuePayload) {
        // An item gets one second chance. Clearing canRetry before parking it means a failure
        // during retry lands in the else branch. Example: a step update fails, is parked with
        // canRetry false, fails again under retry, and retryExhausted becomes true.
        if (item.canRetry) {
            item.canRetry = false
            retryQueue.add(item)
            BackgroundScope().launch {
                logger.error { "[OperationalQueue] request failed, added to retry queue" }
                Injection.External.get(IEventFlow::class).sendAsyncEvent(
                    IUserAlertEventParcel.SOMETHING_WENT_WRONG
                )
            }
        } else {
            retryExhausted = true
        }
    }

    /**
     * Each handler launches a child job in the caller's coroutine context and returns it, so the
     * collector can join it and keep payloads strictly sequential.
     */
    private suspend fun sendMetadata(payload: MetadataPayload): Job = CoroutineScope(currentCoroutineContext()).launch {
        val step = stepService.currentStep
        if (!step.isValid()) {
            logger.error { "[OperationalQueue] no valid current step for metadata: $payload" }
            return@launch
        }
        val seqId: String = step.id
        val metadataRequest = payload.metadata.toMetadataRequest()
        // Metadata failures are only logged and never passed to requeue, so metadata is not
        // retried after a failed send.
        Injection.External.get(IStepAPI::class).metadata(seqId, metadataRequest).onFail {
            logger.error { "[OperationalQueue] metadata request failed: $it" }
        }
    }

    private suspend fun uploadStepImage(payload: StepImagePayload): Job = CoroutineScope(currentCoroutineContext()).launch {
        // Uses the stored step of this type or creates it first, then uploads the image against
        // that step's id. A failure in either stage requeues the whole payload.
        fetchStep(payload.type)
            .asyncFlatten { step -> uploadStepImage(payload, step) }
            .onFail { requeue(payload) }
    }

    private suspend fun sendApiRequest(payload: APIRequestPayload): Job = CoroutineScope(currentCoroutineContext()).launch {
        Injection.External.get(IIxvilixAPI::class).sendRequest(payload.request).onFail { requeue(payload) }
    }

    /**
     * Returns the stored step of the given type, or creates it through the API.
     */
    private suspend fun fetchStep(type: APIContract.Step.Type): Either<Step, Error> {
        // On a successful lookup the stored step is returned; otherwise a step is created through
        // IStepAPI and registered with stepService. An API failure passes through as the failure
        // side of the Either.
        val step = stepService.getStep(type)
        if (step is Success) return step
        logger.error { "[OperationalQueue] step not found, creating step: $type" }
        val request = APIContract.Step.Request(type)
        val either = Injection.External.get(IStepAPI::class).create(request)
        return either.asyncFlatten { response -> stepService.addStep(type, response) }
    }

    private fun enqueue(actionPayload: IOperationalQueuePayload) {
        // nothing is queued once teardown has been requested
        if (isTeardown) return
        // While offline, everything except FinalPayload is parked in retryQueue and the user gets
        // a NO_INTERNET alert. Teardown therefore still runs through the main flow without a
        // network.
        if (!NetworkConnection.isOnline() && actionPayload !is FinalPayload) {
            retryQueue.add(actionPayload)
            logger.warning {
                "[OperationalQueue] cannot send item into main flow. " +
                    "network online: ${NetworkConnection.isOnline()}, " +
                    "retryQueue size: ${retryQueue.size}, ".trimIndent()
            }
            BackgroundScope().launch {
                Injection.External.get(IEventFlow::class).sendAsyncEvent(IUserAlertEventParcel.NO_INTERNET)
            }
        } else {
            // Emitting before calling start means the payload is already in dataFlow when
            // collection begins; start returns at once if collection is already running.
            scope.launch {
                dataFlow.emit(actionPayload)
                // starts collecting the main flow if it is not running yet
                start()
            }
        }
    }

    private suspend fun createStep(request: StepStartPayload): Job = CoroutineScope(currentCoroutineContext()).launch {
        fetchStep(request.type).onFail { requeue(request) }
    }

    private suspend fun submitSession(payload: SubmitSessionPayload): Job =
        CoroutineScope(currentCoroutineContext()).launch {
            val api = Injection.External.get(ISessionAPI::class)
            // Only a successful submit flips sessionSubmitted; a failed one goes through the same
            // single-retry rule as the other payloads.
            api.submit().then {
                sessionSubmitted.value = true
            }.onFail {
                requeue(payload)
            }
        }

    private suspend fun teardown(): Job = CoroutineScope(currentCoroutineContext()).launch {
        logger.debug { "[OperationalQueue] teardown" }
        // reset clears isTeardown along with the retry state, so the queue accepts payloads again
        // after teardown.
        reset()
        Core.attemptTeardown()
    }

    private suspend fun updateStep(payload: StepUpdatePayload): Job = CoroutineScope(currentCoroutineContext()).launch {
        fetchStep(payload.type)
            .asyncFlatten { step -> stepService.update(step, payload) }
            .onFail { requeue(payload) }
    }

    override fun reset() {
        retryQueue.clear()
        // Clearing the replay cache keeps payloads that were already emitted from being delivered
        // again to a new collector.
        dataFlow.resetReplayCache()
        isRetrying = false
        retryExhausted = false
        isTeardown = false
    }

    override fun retry(onFail: () -> Unit) {
        // When offline, nothing is drained; parked items stay in retryQueue for a later call.
        if (!NetworkConnection.isOnline()) {
            logger.warning { "[OperationalQueue] cannot retry, network offline" }
            BackgroundScope().launch {
                Injection.External.get(IEventFlow::class).sendAsyncEvent(IUserAlertEventParcel.NO_INTERNET)
            }
            return // don't attempt retry - no network connection
        }
        // This flag is cleared only on the success path below. After onFail has been called, later
        // retry calls return here until reset runs.
        if (isRetrying) return
        isRetrying = true
        BackgroundScope().launch {
            // Items are taken oldest first and each is joined before the next. Anything that fails
            // again is handled by requeue, not re-added to this loop.
            while (retryQueue.size > 0) {
                val item = retryQueue.removeFirst()
                when (item) {
                    is MetadataPayload -> sendMetadata(item).join()
                    is StepUpdatePayload -> updateStep(item).join()
                    is StepStartPayload -> createStep(item).join()
                    is APIRequestPayload -> sendApiRequest(item).join()
                    is StepImagePayload -> uploadStepImage(item).join()
                    is SubmitSessionPayload -> submitSession(item).join()
                    else -> continue
                }
            }
            // retryExhausted is set when an item fails a second time, so one such failure during
            // this pass is enough to call onFail.
            if (retryExhausted) onFail() else {
                // set state back to original
                isRetrying = false
                logger.debug { "[OperationalQueue] retry queue processed" }
                Injection.External.get(IEventFlow::class).sendAsyncEvent(IUserAlertEventParcel.RESET_BY_RETRY)
            }
        }
    }

    override suspend fun start() {
        // Demo sessions never collect, so no network calls are made for them.
        val skip = synchronized(this) {
            (isRunning || session.isDemo).also { if (!it) isRunning = true }
        }
        if (skip) return
        // Each payload's job is joined inside the collector, so a slow upload delays every payload
        // behind it.
        dataFlow.collect {
            when (it) {
                is MetadataPayload -> sendMetadata(it).join()
                is StepUpdatePayload -> updateStep(it).join()
                is StepStartPayload -> createStep(it).join()
                is APIRequestPayload -> sendApiRequest(it).join()
                is StepImagePayload -> uploadStepImage(it).join()
                is SubmitSessionPayload -> submitSession(it).join()
                is FinalPayload -> teardown().join()
                else -> return@collect
            }
        }
    }
}
