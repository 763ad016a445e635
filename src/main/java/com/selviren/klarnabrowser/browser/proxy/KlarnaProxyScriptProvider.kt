package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.engine.models.ScriptInjectionTime
import com.selviren.klarnabrowser.features.scriptinjection.scriptmanager.KlarnaBrowserScriptManagerApi
import com.selviren.klarnabrowser.proxy.ScriptProvider

/**
 * Gives the proxy the browser's active scripts as script tags for a page's head. A nonce in the
 * page's Content-Security-Policy is put on each tag so the page lets them run; document-end
 * scripts wait for DOMContentLoaded.
 */
class KlarnaProxyScriptProvider(
    private val scriptManagerApi: KlarnaBrowserScriptManagerApi,
) : ScriptProvider {

    override fun getScriptsInHead(url: String, contentSecurityPolicy: String?): String {
        val nonce = contentSecurityPolicy?.let { NONCE.find(it)?.groupValues?.get(1) }
        val attributes = nonce?.let { " nonce=\"$it\"" }.orEmpty()
        return scriptManagerApi.activeScripts().joinToString("\n") { script ->
            val source = if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END) {
                "window.addEventListener('DOMContentLoaded', function () { ${script.javaScript} })"
            } else {
                script.javaScript
            }
            "<script$attributes>$source</script>"
        }
    }

    private companion object {
        val NONCE = Regex("'nonce-([^']+)'")
    }
}
