/*
 * A push message as the SDK reads it: who sent it (the wallet's CPS, mobile gateway or
 * transaction notification server), its action and the digital card it is about.
 */
package com.selviren.tap2pay.sdk.push

data class PushMessage(
    val sender: PushSender,
    val action: String?,
    val digitalizedCardId: String?,
)

enum class PushSender {
    CPS,
    MG,
    TNS,
    UNKNOWN;

    companion object {
        /** Case-insensitive; anything else is UNKNOWN. */
        fun fromString(value: String): PushSender = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
