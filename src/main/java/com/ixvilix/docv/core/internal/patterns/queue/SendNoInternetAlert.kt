/*
 * Sends the no-internet user alert as an asynchronous event through the IEventFlow obtained from
 * the external injection container.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.events.IUserAlertEventParcel

/**
 * [SendNoInternetAlert] alerts the user that there is no internet connection.
 */
object SendNoInternetAlert {

    suspend operator fun invoke() {
        // The event flow is looked up on every call rather than held, so whichever IEventFlow is
        // registered at that moment receives the alert.
        val eventFlow = Injection.External.get<IEventFlow>()
        eventFlow.sendAsyncEvent(IUserAlertEventParcel.NO_INTERNET)
    }
}
