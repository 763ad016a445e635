/*
 * Builds one local proxy at construction and forwards start, shutdown and the alive check to it.
 * The proxy's script callback gets a URL, and the web component's matching scripts come back
 * joined into one string of script tags, with no separator. A second callback installs the Play
 * Services security provider, and runCatching swallows any failure.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.proxy

import android.net.Uri
import com.google.android.gms.security.ProviderInstaller
import com.selviren.klarnabrowser.proxy.data.ConfigData
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WCWebViewClient
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import com.selviren.shoppingwebcomponentlib.webcomponent.view.WebView
import com.selviren.klarnabrowser.proxy.WebViewProxy as LocalProxy

/**
 * The web component's in-app proxy: the in-app browser's local proxy, intercepting the config's
 * hosts and putting the component's document scripts into the head of the pages it fetches.
 */
class WebViewProxy(
    webView: WebView,
    val config: WebViewProxyConfig,
    webComponent: WebComponent
) {

    data class WebViewProxyConfig(
        val enabled: Boolean,
        val forHosts: List<String>,
        val excludedHosts: List<String>,
        val queueSize: Int
    )

    /**
     * The config's forHosts list is passed twice, once positionally and once as interceptedHosts.
     */
    private val proxy = LocalProxy(
        ConfigData(config.enabled, config.forHosts, config.excludedHosts, interceptedHosts = config.forHosts),
        { url, _ ->
            webComponent.getScriptToBeInjected(Uri.parse(url)).joinToString("") { script ->
                val code = if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END) {
                    // Only DOCUMENT_END scripts are wrapped by the client's template, with the
                    // code as its one format argument.
                    String.format(WCWebViewClient.documentEndScriptTemplate, script.code)
                } else {
                    script.code
                }
                "<script> $code </script>"
            }
        },
        { runCatching { ProviderInstaller.installIfNeeded(webView.context) } },
        false
    )

    val isProxyAlive: Boolean
        get() = proxy.isProxyAlive

    fun start() = proxy.start()

    fun shutDownProxy() = proxy.shutDownProxy()
}
