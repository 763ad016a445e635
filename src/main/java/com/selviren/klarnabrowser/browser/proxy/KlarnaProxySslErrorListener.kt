/*
 * Decides whether an engine's SSL error comes from a certificate that the proxy registry trusts,
 * and if so lets the load go on.
 */
package com.selviren.klarnabrowser.browser.proxy

import android.net.Uri
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineSslErrorHandler
import com.selviren.klarnabrowser.engine.listeners.EngineSslErrorListener
import com.selviren.klarnabrowser.engine.models.BrowserSslError
import com.selviren.klarnabrowser.proxy.certificate.ProxyCertificateRegistry

class KlarnaProxySslErrorListener(
    private val proxyController: KlarnaProxyController
) : EngineSslErrorListener {

    override fun onReceivedSslError(
        engineId: String,
        sslErrorHandler: EngineSslErrorHandler?,
        browserSslError: BrowserSslError
    ): Boolean {
        val sslErrorUrl = Uri.parse(browserSslError.originError.url).host
        val hostFromMainFrameUrl = browserSslError.mainframeUrl?.let { Uri.parse(it)?.host }
        KlarnaLogger.d("onReceivedSslError $sslErrorUrl mainframe:$hostFromMainFrameUrl")
        // The proxy counts as running if the controller reports it running or if the main frame
        // host would enable it; a null host is passed on unchanged.
        val proxyRunning = proxyController.isProxyRunning || proxyController.shouldEnableProxy(hostFromMainFrameUrl)
        if (proxyRunning) {
            val cert = browserSslError.originError.certificate
            with(cert.issuedTo.cName.split(";")) {
                if (size > 1) {
                    val ip = this[0]
                    val domain = this[1]
                    if (ProxyCertificateRegistry.checkTrustFor(ip, domain)) {
                        // True is returned even when the handler is null, marking the error as
                        // handled without calling proceed.
                        sslErrorHandler?.proceed()
                        return true
                    }
                }
            }
        }
        // Every other case returns false, leaving the error to other handling.
        return false
    }
}
