/*
 * The push side of the SDK: the device's push token, and the push messages that reach the app.
 */
package com.selviren.tap2pay.sdk.push

interface Tap2PayPushService {
    suspend fun getPushToken(): Result<String>

    fun updateToken(token: String)

    fun onMessageReceived(data: Map<String, String>)
}
