/*
 * An SDK event as JavaScript receives it: its name (by default the event class's name) and its
 * payload map (by default empty).
 */
package com.selviren.tap2pay.sdk.events

interface T2pEvent {
    val name: String
        get() = javaClass.simpleName

    fun toMap(): Map<String, Any?> = emptyMap()
}
