/*
 * Sends the NO_INTERNET user alert as an async event on the injected event flow, returning that
 * call's result.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.events.IUserAlertEventParcel

suspend fun noInternetAlert() = Injection.External
    .get(IEventFlow::class)
    .sendAsyncEvent(IUserAlertEventParcel.NO_INTERNET)
