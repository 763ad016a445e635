package com.selviren.mobile.sdk.api.callback

import android.view.View
import com.selviren.mobile.sdk.KlarnaMobileSDKError

/**
 * Receives the page's events (name and parameters) and the SDK's errors, with the view they come from.
 */
interface KlarnaEventCallback {
    fun onEvent(view: View, eventName: String, params: Map<String, Any>)

    fun onErrorOccurred(view: View, error: KlarnaMobileSDKError)
}
