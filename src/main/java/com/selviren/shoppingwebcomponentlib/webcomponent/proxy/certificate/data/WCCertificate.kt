package com.selviren.shoppingwebcomponentlib.webcomponent.proxy.certificate.data

import com.selviren.klarnabrowser.proxy.certificate.ProxyCertificateRegistry
import java.security.KeyPair
import java.security.cert.X509Certificate

/**
 * A host's certificate as the local proxy presents it: its common name is "host;serial", so the
 * WebView client can tell the proxy's own certificates from others.
 */
class WCCertificate(val cert: X509Certificate, val keyPair: KeyPair) {
    companion object {
        fun generateCert(host: String): WCCertificate =
            ProxyCertificateRegistry.getOrCreateCertificate(host).let { WCCertificate(it.certificate, it.keyPair) }
    }
}
