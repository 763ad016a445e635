/*
 * Routes messages from injected scripts to the host. A script message is parsed into an event name
 * and a payload. Two known names are also passed to the handshake handler or the external browser
 * handler, and every message is then forwarded to the event dispatcher tagged with the engine's
 * id. Autofill output takes a shorter path straight to the dispatcher.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnExternalMessageEvent
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.ScriptOutput
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill.AutofillOutput
import com.selviren.klarnabrowser.features.utils.json.JsonParser

class ExternalMessageHandlerApi(
    private val jsonParser: JsonParser,
    private val eventDispatcher: EventDispatcher,
    private val browserInfoHandshakeHandler: BrowserInfoHandshakeHandler,
    private val externalBrowserHandler: ExternalBrowserHandler
) {

    internal fun handle(engine: EngineCore, scriptOutput: ScriptOutput) {
        val data = jsonParser.fromJson(
            json = scriptOutput.message,
            classOfT = ExternalMessageData::class.java
        )

        // A missing or unknown name, or a message that yields no data, skips routing but is still
        // dispatched below.
        when (data?.eventName) {
            BROWSER_INFO_HANDSHAKE -> browserInfoHandshakeHandler.handle(engine, data.eventData)
            OPEN_EXTERNAL_BROWSER -> externalBrowserHandler.handle(data.eventData)
        }

        // Dispatch runs after routing, so the handshake reply call is made before the host gets
        // the event.
        dispatch(engine, scriptOutput)
    }

    /** Autofill output goes to the host as an external message carrying its text. */
    internal fun handle(engine: EngineCore, output: AutofillOutput) {
        eventDispatcher.dispatch(OnExternalMessageEvent(mapOf("data" to output.message, "id" to engine.engineId)), engine.engineId)
    }

    internal fun dispatch(engine: EngineCore, scriptOutput: ScriptOutput) {
        // A null message becomes an empty string here. The autofill overload passes its message as
        // is.
        val map = mapOf(
            "data" to scriptOutput.message.orEmpty(),
            "event" to scriptOutput.event,
            "id" to engine.engineId
        )
        eventDispatcher.dispatch(OnExternalMessageEvent(map), engine.engineId)
    }

}

private const val BROWSER_INFO_HANDSHAKE = "BROWSER_INFO_HANDSHAKE"
private const val OPEN_EXTERNAL_BROWSER = "OPEN_EXTERNAL_BROWSER"
