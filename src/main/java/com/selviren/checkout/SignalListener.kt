package com.selviren.checkout

import org.json.JSONObject

/**
 * Receives the signals that the checkout page sends: the event's name and its data.
 */
interface SignalListener {
    fun onSignal(eventName: String?, jsonObject: JSONObject?)
}
