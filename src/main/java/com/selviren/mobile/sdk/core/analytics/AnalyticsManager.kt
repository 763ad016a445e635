package com.selviren.mobile.sdk.core.analytics

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** Collects the analytics events of a component's scope and hands each to its logger. */
class AnalyticsManager(parentComponent: SdkComponent?, private val logger: AnalyticLogger) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    fun logEvent(event: AnalyticsEvent) = logger.log(event)

    companion object {
        /** An event from outside any component's scope (a screen the SDK started). */
        fun logEvent(event: AnalyticsEvent) = AnalyticLogger.create(null).log(event)
    }
}
