/*
 * Reports that a push message was processed, carrying its text as the single message entry of
 * toMap.
 */
package com.selviren.tap2pay.sdk.events

sealed class PushEvent : T2pEvent {
    class Processed(val message: String) : PushEvent() {
        override val name: String = "PUSH_MESSAGE_PROCESSED"

        override fun toMap(): Map<String, Any> =
                mapOf(
                        "message" to message,
                )
    }
}
