/*
 * Receives Firebase messages and token refreshes and forwards the message data map and new token
 * to the Tap2Pay instance for this context. The companion fetches the current token as a
 * suspending Result and checks whether Google Play services can be used.
 */
package com.selviren.tap2pay.sdk.push

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selviren.tap2pay.sdk.Tap2Pay

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Tap2Pay.getInstance(this).onMessageReceived(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Tap2Pay.getInstance(this).updateTokenAsync(token)
    }

    companion object {

        /**
         * Any exception resumed into the continuation becomes a failed Result here instead of
         * propagating to the caller.
         */
        suspend fun getPushToken(): Result<String> = runCatching {
            suspendCancellableCoroutine { continuation ->
                try {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenTaskListener(continuation))
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

        fun isAvailable(context: Context?): Boolean {
            // A null context returns false without querying Play services; any status other than
            // SUCCESS counts as unavailable.
            return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        }
    }
}
