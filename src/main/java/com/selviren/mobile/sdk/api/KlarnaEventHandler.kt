/*
 * The app implements this to receive a component's output; the component passed to either call may
 * be null.
 */
package com.selviren.mobile.sdk.api

import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.component.KlarnaComponent

/**
 * Receives a component's product events and errors.
 */
interface KlarnaEventHandler {
    fun onEvent(klarnaComponent: KlarnaComponent?, event: KlarnaProductEvent)

    fun onError(klarnaComponent: KlarnaComponent?, error: KlarnaMobileSDKError)
}
