/*
 * Contract for metering events against a Duration, with an observable per-period event count, an
 * event hook and close.
 */
package com.ixvilix.docv.core.internal.timer

import com.ixvilix.docv.core.internal.patterns.Observable

interface IMetered {
    fun meter(duration: Duration): Boolean

    val eventsPerPeriod: Observable<Int>

    fun onMeteredEvent()

    fun close()
}
