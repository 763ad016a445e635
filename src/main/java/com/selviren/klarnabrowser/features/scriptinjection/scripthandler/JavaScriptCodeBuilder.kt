package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import com.selviren.klarnabrowser.features.utils.ext.randomSubstring
import java.util.UUID

/**
 * Initialised once on first use, so messageInterfaceMethodName keeps one value for the life of the
 * process.
 */
object JavaScriptCodeBuilder {
    /**
     * Method name for sending messages to webview script.
     */
    val messageInterfaceMethodName = "TheQuickBrownFoxJumpsOverTheLazyDog".randomSubstring(3)
    /**
     * Wraps user script to be evaluated on webview.
     *
     * @param interfaceName native javascript interface name.
     * @param script untrusted script that should be evaluated.
     * @param id promise id. To be able to match promise with user script output.
     */
    fun wrapScriptForEvaluation(interfaceName: String, script: String, id: UUID): String {
        // The script is inlined as "return <script>;", so it must be a single expression. A
        // resolved value or a thrown or rejected error ends in one handleMessage call with the
        // same id, tagged SUCCESS or ERROR. Non-string results are JSON-stringified first. The
        // wrapper evaluates to its promise, so the engine reports null only for a script that
        // failed to parse.
        return """
    (() => {
      const scriptEvaluationStartDate = Date.now();
      return new Promise(resolve => {
        resolve((() => {return $script;})());
      }).then(message => {
      const promiseResolveDate = Date.now();
        $interfaceName.handleMessage(
          JSON.stringify({
            event: '${EventType.SUCCESS}',
            id: '$id',
            message: typeof message !=='string' ? JSON.stringify(message) : message,
            evaluationStartDate: scriptEvaluationStartDate,
            evaluationStopDate: promiseResolveDate,
          })
        );
      }).catch(error => {
      const promiseResolveDate = Date.now();
        $interfaceName.handleMessage(
          JSON.stringify({
            event: '${EventType.ERROR}',
            id: '$id',
            message: [error.message, error.stack].join(''),
            evaluationStartDate: scriptEvaluationStartDate,
            evaluationStopDate: promiseResolveDate,
          })
        );
      })
    })()
  """.trimIndent()
    }

    /**
     * Returns javascript message interface builder script used for sending messages to webview.
     *
     * @param interfaceName native javascript interface name.
     * @return interface script body.
     */
    fun getMessageInterfaceScript(interfaceName: String): String =
        """
    function $messageInterfaceMethodName(eventName, payload) {
      if (typeof eventName !== 'string' || eventName === null) {
        return
      }

      let messageObj = {
        eventName,
        payload
      }
      $interfaceName.emitBrowserMessage(JSON.stringify(messageObj));
    }
  """.trimIndent()
}
