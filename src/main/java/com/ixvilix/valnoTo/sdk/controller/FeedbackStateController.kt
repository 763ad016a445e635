/*
 * FeedbackStateController turns threshold events from the injected remote feedback flow into
 * FeedbackState values. It records every raw threshold in history, keeps the latest state and
 * forwards each state to the injected feedback state flow. attach must run first: it clears the
 * history, resets the remote flow and launches the collecting coroutine. close cancels that
 * coroutine and returns the state to NONE.
 */
package com.ixvilix.valnoTo.sdk.controller

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.api.gRPC.FeedbackResult.Threshold
import com.ixvilix.docv.core.internal.api.gRPC.IRemoteFeedbackFlow
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.valnoTo.core.ui.FeedbackState
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Controller for the feedback state.
 */
class FeedbackStateController {

    /**
     * Both dependencies are only reached through the getters below, which read value from these
     * injected holders on every access.
     */
    private val remoteFeedbackFlowLazy = Injection.External.inject(IRemoteFeedbackFlow::class)
    private val feedbackStateFlowLazy = Injection.External.inject(IIxvilixFeedbackStateFlow::class)
    private var collectionJob: Job? = null

    private val remoteFeedbackFlow: IRemoteFeedbackFlow
        get() = remoteFeedbackFlowLazy.value

    val feedbackStateFlow: IIxvilixFeedbackStateFlow
        get() = feedbackStateFlowLazy.value

    /**
     * Starts at NONE and can only be changed by collected events or by close.
     */
    var currentState = FeedbackState.NONE
        private set
    val history: MutableList<Threshold> = Collections.synchronizedList(mutableListOf())

    /**
     * Attaches the feedback state flow. This launches the background job that collects the evaluation events.
     */
    fun attach() {
        // The history is cleared and the remote flow is reset before the collection is launched,
        // so no event can be collected ahead of these two steps.
        history.clear()
        remoteFeedbackFlow.reset()

        collectionJob = BackgroundScope().launch {
            remoteFeedbackFlow.eventFlowCaptureSdk()
                .collect(object : FlowCollector<Threshold> {
                    override suspend fun emit(value: Threshold) {
                        // The history entry and currentState are updated before sending, so the
                        // sent state always equals currentState. For example, TOO_FAR appends
                        // TOO_FAR to history, sets TOO_FAR and sends it.
                        history.add(value)
                        currentState = value.toFeedbackState()
                        feedbackStateFlow.sendEvent(currentState)
                    }
                })
        }
    }

    /**
     * Convert a threshold to a feedback state.
     *
     * @return the feedback state
     */
    private fun Threshold.toFeedbackState(): FeedbackState {
        return when (this) {
            Threshold.SUCCESS -> FeedbackState.SUCCESS
            Threshold.TOO_CLOSE -> FeedbackState.TOO_CLOSE
            Threshold.TOO_FAR -> FeedbackState.TOO_FAR
            Threshold.BLUR -> FeedbackState.BLUR
            // DETECTION is the one threshold whose state name differs, and any threshold not
            // listed falls through to NONE.
            Threshold.DETECTION -> FeedbackState.CAPTURING
            else -> FeedbackState.NONE
        }
    }

    /**
     * Cancels the background job that collects the evaluation events and resets the state and history.
     */
    fun close() {
        // Only the local state is reset here, and no NONE event is sent to feedbackStateFlow.
        collectionJob?.cancel()
        currentState = FeedbackState.NONE
        history.clear()
    }
}
