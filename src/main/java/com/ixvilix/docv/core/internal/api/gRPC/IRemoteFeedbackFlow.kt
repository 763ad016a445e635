/*
 * Turns image-quality responses pushed by sendEvent into a throttled stream of feedback
 * thresholds, folding each into a running FeedbackResult, dropping repeats and sampling every
 * UX_CHANGE_LIMIT milliseconds. The initialDetection flag and replay cache are shared by all
 * collectors.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.scan

@Suppress("UnnecessaryAbstractClass")
abstract class IRemoteFeedbackFlow {
    /**
     * Each new collector first receives up to the last 20 responses.
     */
    private val responses = MutableSharedFlow<IImageQualityResponse>(replay = 20)
    private var initialDetection = false

    /**
     * Starting clears the flag, so responses, replayed ones included, are discarded until
     * markInitialDetection is called; after one passes, the flag is ignored.
     */
    fun eventFlow(): Flow<FeedbackResult.Threshold> {
        return responses
            .onStart { initialDetection = false }
            .dropWhile { !initialDetection }
            .onCompletion { reset() }
            .buffer(20)
            .map { it.toIxvilixImageFeedback() }
            .scan(FeedbackResult()) { accumulated, value ->
                accumulated.addFeedback(value)
            }
            .map { it.currentFeedback() }
            .distinctUntilChanged()
            .sample(UX_CHANGE_LIMIT)
    }

    /**
     * Ungated variant; starting it still clears the shared flag.
     */
    fun eventFlowCaptureSdk(): Flow<FeedbackResult.Threshold> {
        return responses
            .onStart { initialDetection = false }
            .onCompletion { reset() }
            .buffer(20)
            .map { it.toIxvilixImageFeedback() }
            .scan(FeedbackResult()) { accumulated, value ->
                accumulated.addFeedback(value)
            }
            .map { it.currentFeedback() }
            .distinctUntilChanged()
            .sample(UX_CHANGE_LIMIT)
    }

    fun markInitialDetection() {
        initialDetection = true
    }

    /**
     * Called when either flow completes, so later collectors replay nothing older.
     */
    fun reset() {
        responses.resetReplayCache()
        initialDetection = false
    }

    suspend fun sendEvent(response: IImageQualityResponse) {
        responses.emit(response)
    }

    internal companion object {
        const val UX_CHANGE_LIMIT = 1_200L
    }
}
