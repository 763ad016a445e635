/*
 * Wraps the library WebViewProxy behind open methods and creates it lazily, so it is built on
 * first use and not when this class is constructed.
 */
package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.proxy.ScriptProvider
import com.selviren.klarnabrowser.proxy.WebViewProxy

open class KlarnaWebViewProxy(
    private val config: KlarnaProxyConfig,
    providerInstaller: WebViewProxy.ProviderInstaller,
    scriptProvider: KlarnaProxyScriptProvider,
    private val useDocumentStartScriptFeature: Boolean
) {

    private val webViewProxy: WebViewProxy by lazy {
        WebViewProxy(
            config.configData,
            scriptProvider as ScriptProvider,
            providerInstaller,
            useDocumentStartScriptFeature
        )
    }

    open fun isProxySupported(): Boolean {
        // Support is reported false whenever the document-start script feature is on, whatever the
        // platform allows.
        return !useDocumentStartScriptFeature && WebViewProxy.isProxySupported()
    }

    open fun isProxyAlive(): Boolean {
        // Reading this property creates the lazy proxy if it does not exist yet.
        return webViewProxy.isProxyAlive
    }

    open fun startProxy() {
        webViewProxy.start()
    }

    open fun stopProxy() {
        webViewProxy.shutDownProxy()
    }
}
