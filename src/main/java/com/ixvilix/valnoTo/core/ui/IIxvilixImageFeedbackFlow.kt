/*
 * Relays IxvilixImageFeedback events from sendEvent to collectEvents callers, and keeps recent
 * events for collectors that start late.
 */
package com.ixvilix.valnoTo.core.ui

import kotlinx.coroutines.flow.MutableSharedFlow

abstract class IIxvilixImageFeedbackFlow {


    /**
     * Each new collector first receives up to the 20 most recent events, then live ones.
     */
    private var imageFeedbackEvents =
        MutableSharedFlow<IxvilixImageFeedback>(replay = 20)

    suspend fun collectEvents(action: suspend (IxvilixImageFeedback) -> Unit) {
        imageFeedbackEvents.collect(action)
    }

    suspend fun sendEvent(event: IxvilixImageFeedback) {
        imageFeedbackEvents.emit(event)
    }

}
