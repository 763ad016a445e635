/*
 * Receives raw autofill output strings, wraps each in an AutofillOutput and forwards it through
 * the external message handler to the engine registered under the given id.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.ExternalMessageHandlerApi

class KlarnaBrowserAutofillMessageHandler(
    private val engineRegistry: EngineRegistry,
    private val externalMessageHandlerApi: ExternalMessageHandlerApi,
) {

    internal fun deliverOutput(output: AutofillOutput, engineId: String) {
        // An engine id with no registered engine gives null, so the output is dropped without any
        // log.
        engineRegistry.getEngine(engineId)?.let { webEngine ->
            externalMessageHandlerApi.handle(webEngine, output)
        }
    }

    fun handleMessage(output: String, engineId: String) {
        // Any exception from wrapping or delivery is logged together with the raw output instead
        // of being thrown back to the caller.
        try {
            val autofillOutput = AutofillOutput(output)
            deliverOutput(autofillOutput, engineId)
        } catch (exception: Exception) {
            KlarnaLogger.e(exception, "Error while handling autofill handler output: $output")
        }
    }
}
