/*
 * Adds a script that runs at document start in a WebView for a given set of origins, and keeps the
 * returned handle so remove can undo it. Both inject and remove are posted to the main thread.
 * When the WebView build lacks document-start script support, both do nothing beyond logging, so
 * no handle is ever stored and remove has nothing to remove.
 */
package com.selviren.klarnabrowser.webviewengine

import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineScriptHandler
import com.selviren.klarnabrowser.engine.models.Script

internal class WebViewScriptHandler(
    override val scriptId: String,
) : EngineScriptHandler {
    private var handler: ScriptHandler? = null

    fun inject(webView: CoreWebView, script: Script, origin: Set<String>) {
        runOnMainThread {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                // The cast and the platform call both sit inside this try, so a CoreWebView that
                // is not a WebView, or an exception from the call, is logged rather than thrown.
                try {
                    handler = WebViewCompat.addDocumentStartJavaScript(
                        webView as WebView,
                        script.javaScript,
                        origin,
                    )
                } catch (t: Throwable) {
                    KlarnaLogger.e("Failed to inject script ${script.id} for origin $origin", t)
                    KlarnaLogger.wtf("Failed to call addDocumentStartJavaScript")
                }
            } else {
                KlarnaLogger.i("Document start script injection not supported, script ${script.id} not injected")
            }
        }
    }

    override fun remove() {
        runOnMainThread {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                handler?.remove()
            }
        }
    }
}
