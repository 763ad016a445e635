package com.selviren.klarnabrowser.proxy

import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.proxy.data.ConfigData
import java.util.concurrent.Executor

/**
 * Runs a ProxyServer on localhost and points the app's WebViews at it through androidx.webkit's
 * proxy override (where the WebView supports it); the config's excluded hosts bypass it.
 */
class WebViewProxy(
    val config: ConfigData,
    private val scriptProvider: ScriptProvider,
    private val providerInstaller: ProviderInstaller,
    private val useDocumentStartScriptFeature: Boolean
) {

    /**
     * Brings the device's security provider up to date before the proxy makes TLS connections.
     */
    fun interface ProviderInstaller {
        fun install()
    }

    private var server: ProxyServer? = null

    val isProxyAlive: Boolean
        get() = server?.let { it.isRunning && it.isAlive } == true

    @Synchronized
    fun start() {
        if (isProxyAlive) return
        providerInstaller.install()
        val proxy = ProxyServer(scriptProvider, config, useDocumentStartScriptFeature)
        proxy.startServer()
        server = proxy
        if (isProxySupported()) {
            val proxyConfig = ProxyConfig.Builder().addProxyRule("${proxy.proxyHost}:${proxy.proxyPort}")
            config.excludedHosts.forEach { proxyConfig.addBypassRule(it) }
            ProxyController.getInstance().setProxyOverride(proxyConfig.build(), Executor(Runnable::run)) {
                KlarnaLogger.tag(ProxyServer.TAG).d("WebViews use the proxy on port ${proxy.proxyPort}")
            }
        }
    }

    @Synchronized
    fun shutDownProxy() {
        val proxy = server ?: return
        server = null
        if (isProxySupported()) {
            ProxyController.getInstance().clearProxyOverride(Executor(Runnable::run)) {}
        }
        proxy.stopServer()
    }

    companion object {
        fun isProxySupported(): Boolean = WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)
    }
}
