package com.selviren.shoppingwebcomponentlib.webcomponent.injector

import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Script manager.
 *
 * @param bridgeCommunicationHandler Name of the JavaScript function that forwards messages to the native side.
 */
class ScriptManager(
    val bridgeCommunicationHandler: String
){
    /**
     * Scripts.
     */
    var documentScripts: CopyOnWriteArrayList<Script> = CopyOnWriteArrayList()

    /**
     * Every manager starts with the bridge function, added in all frames at document start; it
     * ignores non-string event names and forwards {eventName, payload} as JSON to
     * emitBrowserMessage.
     */
    init {
        val script = """
      function $bridgeCommunicationHandler(eventName, payload) {
        if (typeof eventName !== 'string' || eventName === null) {
            return
        }

        let messageObj = {
            eventName,
            payload
        }

         WCJavaScriptHandlerInterface.emitBrowserMessage(JSON.stringify(messageObj));
      }
      """.trimIndent()

        documentScripts.add(
            Script(
                code = script,
                injectionTime = ScriptInjectionTime.DOCUMENT_START,
                mainFrameOnly = false
            )
        )
    }

    /**
     * Add scripts.
     */
    fun addScripts(scripts: List<Script>) {
        for (script in scripts) {
            addScript(script)
        }
    }

    /**
     * Remove scripts.
     *
     * @param ids Script IDs.
     */
    fun removeScripts(ids: List<String>) {
        // Unknown ids are ignored.
        documentScripts.removeAll { it.id in ids }
    }

    /**
     * Add script, unless a script with the same code is already present.
     */
    fun addScript(script: Script) {
        // Duplicates are judged by code alone, so a script with a new id or injection time but the
        // same code is dropped.
        val scriptFromList = documentScripts.filter { script.code == it.code }
        if (scriptFromList.any()) {
            return
        }

        documentScripts.add(script)
    }

    /**
     * Remove script.
     *
     * @param id Script ID.
     */
    fun removeScript(id: String) {
        removeScripts(listOf(id))
    }
}
