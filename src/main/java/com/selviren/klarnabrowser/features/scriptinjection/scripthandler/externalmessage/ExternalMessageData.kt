/*
 * Envelope of a script message: an optional event name that picks a handler, plus its raw payload.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

data class ExternalMessageData(
    val eventName: String?,
    val eventData: String
)
