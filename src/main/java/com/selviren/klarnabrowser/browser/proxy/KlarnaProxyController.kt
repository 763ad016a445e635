/*
 * Tracks which engines expect the proxy and starts or stops the WebView proxy when that set
 * switches between empty and non-empty. Observers call notifyProxyExpectedStatus per engine, and
 * isProxyRunning holds what the proxy reports after each call.
 */
package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import java.util.Collections
import java.util.LinkedHashSet

class KlarnaProxyController(
    private val config: KlarnaProxyConfig,
    private val webViewProxy: KlarnaWebViewProxy,
    private val proxyEnginesSet: MutableSet<String> =
        Collections.synchronizedSet(LinkedHashSet()),
) : KlarnaProxyExpectedStatusObserver {

    override fun notifyProxyExpectedStatus(
        engineId: String,
        shouldBeEnabled: Boolean
    ) {
        // Without proxy support the engine set is not updated, so these status changes are
        // dropped.
        if (!webViewProxy.isProxySupported()) return

        if (shouldBeEnabled) {
            proxyEnginesSet.add(engineId)
        } else {
            proxyEnginesSet.remove(engineId)
        }

        synchronized(this) {
            val enabled = proxyEnginesSet.isNotEmpty()
            // Start or stop runs only on a change; e.g. a second engine added while the proxy runs
            // triggers nothing.
            if (enabled != isProxyRunning) {
                KlarnaLogger.Forest.i("ProxyEnabled : $enabled")
                if (enabled)
                    webViewProxy.startProxy()
                else
                    webViewProxy.stopProxy()
            }
            // Read back from the proxy rather than copied from enabled, so a failed start leaves
            // it false and the next notify tries starting again.
            isProxyRunning = webViewProxy.isProxyAlive()
        }
    }

    fun shouldEnableProxy(host: String?): Boolean = config.shouldEnableProxy(host)

    var isProxyRunning: Boolean = false
        private set
}
