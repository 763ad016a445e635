package com.selviren.mobile.sdk.core.di

import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsEvent

/** An event with a name and a message of the component's own. */
fun SdkComponent.createEvent(name: String, message: String?): AnalyticsEvent.Builder =
    AnalyticsEvent.Builder(name, message)

fun SdkComponent.createEvent(event: Analytics.Event): AnalyticsEvent.Builder =
    AnalyticsEvent.Builder(event.eventName, null)

fun SdkComponent.createAnalyticsEvent(event: Analytics.Event): AnalyticsEvent.Builder = createEvent(event)

/** Hands the event to the scope's analytics manager; without one it is dropped. */
fun SdkComponent.sendEvent(builder: AnalyticsEvent.Builder) {
    analyticsManager?.logEvent(builder.build())
}

fun SdkComponent.logAnalyticsEvent(builder: AnalyticsEvent.Builder) = sendEvent(builder)

fun SdkComponent.sendAnalyticsEvent(builder: AnalyticsEvent.Builder) = sendEvent(builder)
