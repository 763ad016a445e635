package com.selviren.mobile.sdk.api

/**
 * Receives the events that the page sends to the app.
 */
fun interface KlarnaEventListener {
    fun onEvent(klarnaEvent: KlarnaEvent)
}
