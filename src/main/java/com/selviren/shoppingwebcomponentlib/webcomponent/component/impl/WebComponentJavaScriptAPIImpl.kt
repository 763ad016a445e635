/*
 * Bridges React Native script calls to the WebView. evaluateJavaScript registers the caller's
 * promise under an id, wraps the script in JavaScript that reports success or failure with that id
 * and timing to WCJavaScriptHandlerInterface.handleMessage, and records native start and stop
 * times. The add and remove script calls forward to webComponent as lists.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl

import android.net.Uri
import com.facebook.react.bridge.Promise
import com.selviren.shoppingwebcomponentlib.webcomponent.api.WebComponentJavaScriptAPI
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.component.data.ResponseType
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script

/**
 * Implementation of JavaScript API called from React Native layer
 */
internal class WebComponentJavaScriptAPIImpl(
  private val webComponent: WebComponent
) :
  WebComponentJavaScriptAPI {
  /**
   * Evaluates script body with WebView
   * @param scriptBody - raw provided by React Native code
   * @param promise - object used to resolve or reject React Native side JavaScript method call
   */
  override fun evaluateJavaScript(
    scriptBody: String,
    promise: Promise
  ) {
    val promiseId = webComponent.registerPromise(promise)

    // Set the script body to an empty string if script injection is disabled for the page
    val finalScriptBody = try {
      webComponent.webView.originalUrl?.let { url ->
        if (webComponent.privacyService.isScriptInjectionEnabled(Uri.parse(url))) {
          scriptBody
        } else {
          ""
        }
      } ?: scriptBody
    } catch (e: Exception) {
      scriptBody
    }

    // The body is spliced after return, so it must be one expression; a throw inside the inner
    // function rejects the promise and reports FAILED with message plus stack. Non-string results
    // are JSON-encoded, e.g. 42 becomes "42".
    val wrapped = """
      (() => {
        const scriptEvaluationStartDate = Date.now();
        new Promise(resolve => {
          resolve((() => {return $finalScriptBody;})());
        }).then(message => {
        const promiseResolveDate = Date.now();
          WCJavaScriptHandlerInterface.handleMessage(
            JSON.stringify({
              event: '${ResponseType.DONE}',
              id: '$promiseId',
              message: typeof message !=='string' ? JSON.stringify(message) : message,
              evaluationStartDate: scriptEvaluationStartDate,
              evaluationStopDate: promiseResolveDate,
            })
          );
        }).catch(error => {
        const promiseResolveDate = Date.now();
          WCJavaScriptHandlerInterface.handleMessage(
            JSON.stringify({
              event: '${ResponseType.FAILED}',
              id: '$promiseId',
              message: [error.message, error.stack].join(''),
              evaluationStartDate: scriptEvaluationStartDate,
              evaluationStopDate: promiseResolveDate,
            })
          );
        })
      })()
      """.trimIndent()

    // Fires when the WebView finishes evaluating the outer wrapper, not when the promise settles,
    // and records a stop only if a start exists for this id.
    val resultCallback: (String) -> Unit = {
      if (webComponent.hasStartTimingValue(promiseId)) {
        webComponent.registerStopTiming(System.currentTimeMillis(), promiseId)
      }
    }

    webComponent.registerStartTiming(System.currentTimeMillis(), promiseId)
    webComponent.webView.evaluateJavascript(wrapped, resultCallback)
  }

  override fun addScript(script: Script) {
    webComponent.addScripts(listOf(script))
  }

  override fun removeScript(id: String) {
    webComponent.removeScripts(listOf(id))
  }

  override fun addScripts(scripts: List<Script>) {
    webComponent.addScripts(scripts)
  }

  override fun removeScripts(ids: List<String>) {
    webComponent.removeScripts(ids)
  }
}
