package com.selviren.mobile.sdk.core.analytics

import android.util.Log
import com.selviren.mobile.sdk.core.di.SdkComponent

/**
 * Writes analytics events to the device log (tag MobileSDKAnalytics); the SDK's analytics back end
 * is not part of this app.
 */
class AnalyticLogger private constructor() {

    fun log(event: AnalyticsEvent) {
        Log.i(TAG, event.toString())
    }

    companion object {
        private const val TAG = "MobileSDKAnalytics"

        fun create(component: SdkComponent?): AnalyticLogger = AnalyticLogger()
    }
}
