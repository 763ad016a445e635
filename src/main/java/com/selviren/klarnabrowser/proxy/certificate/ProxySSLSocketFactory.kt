/*
 * Turns a host's memoized certificate into a TLS socket factory: it gets the certificate from the
 * registry, loads it and its private key into a new in-memory key store, and builds a TLSv1.2
 * context whose key managers present that certificate.
 */
package com.selviren.klarnabrowser.proxy.certificate

import com.selviren.klarnabrowser.proxy.certificate.data.ProxyCertificate
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

internal object ProxySSLSocketFactory {

    fun getSSLSocketFactoryFor(host: String): SSLSocketFactory {
        //Grab or generate cert data for URL
        val certificate = ProxyCertificateRegistry.getOrCreateCertificate(
            host
        )

        //Return
        return createSSLSocketFactoryWith(certificate)
    }

    private fun createSSLSocketFactoryWith(
        certificate: ProxyCertificate
    ): SSLSocketFactory {
        // Initial setup (KeyStore)
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null stream creates an empty key store, and a new one is built on every
        // call.
        keyStore.load(null, "pass".toCharArray())

        // CA certificates
        keyStore.setCertificateEntry("CA", certificate.certificate)

        //Certificate with its private key
        keyStore.setKeyEntry(
            "key-alias",
            certificate.keyPair.private,
            "pass".toCharArray(),
            arrayOf(certificate.certificate)
        )


        //Key manager
        val keyManagerFactory =
            KeyManagerFactory.getInstance("X509")
        // The key manager must be given the same password used for the key entry, or it cannot
        // read the private key.
        keyManagerFactory.init(
            keyStore, "pass".toCharArray()
        )

        //SSL Context for TLS
        val sslContext = SSLContext.getInstance("TLSv1.2")
        // Null trust managers and a null random source leave the platform defaults in place, so
        // only the key side is customised.
        sslContext.init(keyManagerFactory.keyManagers, null, null)

        //Build factory
        return sslContext.socketFactory
    }

}
