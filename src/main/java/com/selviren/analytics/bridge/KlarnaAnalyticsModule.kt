/*
 * Registers a native module under the name "KlarnaAnalyticsModule"; it exposes no methods to
 * JavaScript.
 */
package com.selviren.analytics.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class KlarnaAnalyticsModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "KlarnaAnalyticsModule"
    }
}
