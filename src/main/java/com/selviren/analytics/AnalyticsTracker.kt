/*
 * Contract for sending an event; a zero debounceInterval is the default.
 */
package com.selviren.analytics

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent, debounceInterval: Long = 0)
}
