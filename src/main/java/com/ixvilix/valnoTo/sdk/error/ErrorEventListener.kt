/*
 * ErrorEventListener turns selected events from the injected event flow into IxvilixError values
 * for the user. attach launches a background coroutine that subscribes to three user-alert parcel
 * types and the fatal-error parcel. It maps each parcel to an error and emits it on a private
 * shared flow, which is exposed read-only as ixvilixErrorFlow. close cancels the coroutine and
 * clears the flow's replay cache.
 */
package com.ixvilix.valnoTo.sdk.error

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IErrorEventParcel
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.events.IEventParcel
import com.ixvilix.docv.core.internal.patterns.events.IUserAlertEventParcel
import com.ixvilix.docv.core.response.errors.external.RequestError
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Listener for the error events. This listener subscribes to the event flow and listens for user alert
 * events and error events. It then posts the corresponding error events to the error event flow.
 */
class ErrorEventListener {

    private var collectionJob: Job? = null
    private val eventFlowLazy = Injection.External.inject(IEventFlow::class)
    /**
     * This uses the default settings with no replay and no buffer. emit therefore suspends until
     * every current subscriber has taken the value, and an error emitted while nothing collects
     * ixvilixErrorFlow is dropped.
     */
    private val errorFlow = MutableSharedFlow<IxvilixError>()

    private val eventFlow: IEventFlow get() = eventFlowLazy.value

    /**
     * Listen for user alerts and error events that should be displayed to the user.
     */
    fun attach() {
        // Each call starts a new collection on a fresh BackgroundScope and keeps only the newest
        // job for close to cancel.
        collectionJob = BackgroundScope().launch {
            eventFlow.subscribeTo(
                listOf(
                    IUserAlertEventParcel.NO_INTERNET::class,
                    IUserAlertEventParcel.SOMETHING_WENT_WRONG::class,
                    IUserAlertEventParcel.SERVER_DOWN::class,
                    IErrorEventParcel.FATAL_ERROR::class,
                ),
            ).collect(object : FlowCollector<IEventParcel> {
                // Maps each received parcel to the matching error and posts it to the error flow.
                override suspend fun emit(value: IEventParcel) {
                    // The three alerts become fixed RequestError values, while FATAL_ERROR passes
                    // on the error it carries unchanged. Any other parcel is ignored.
                    when (value) {
                        is IUserAlertEventParcel.NO_INTERNET -> errorFlow.emit(RequestError.NoInternet)
                        is IUserAlertEventParcel.SOMETHING_WENT_WRONG -> errorFlow.emit(RequestError.RequestFailure)
                        is IUserAlertEventParcel.SERVER_DOWN -> errorFlow.emit(RequestError.ServerDown)
                        is IErrorEventParcel.FATAL_ERROR -> errorFlow.emit(value.error)
                        else -> Unit
                    }
                }
            })
        }
    }

    /**
     * Stop listening and reset the error flow's replay cache.
     */
    fun close() {
        collectionJob?.cancel()
        errorFlow.resetReplayCache()
    }

    /**
     * Get the error event flow.
     */
    val ixvilixErrorFlow: SharedFlow<IxvilixError> = errorFlow
}
