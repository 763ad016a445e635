/*
 * Relays FeedbackState events from sendEvent to every coroutine currently suspended in
 * collectEvents.
 */
package com.ixvilix.valnoTo.core.ui

import kotlinx.coroutines.flow.MutableSharedFlow

abstract class IIxvilixFeedbackStateFlow {


    /**
     * With no replay or buffer, an event sent while nobody collects is lost, and otherwise emit
     * suspends until every collector takes it.
     */
    private val feedbackEvents = MutableSharedFlow<FeedbackState>()

    suspend fun collectEvents(action: suspend (FeedbackState) -> Unit) {
        // This call never returns normally, because collecting a SharedFlow only ends by
        // cancellation.
        feedbackEvents.collect(action)
    }

    suspend fun sendEvent(event: FeedbackState) {
        feedbackEvents.emit(event)
    }

}
