/*
 * Keeps one memoized certificate per host in a concurrent map: callers get the stored one or cause
 * one to be created, checkTrustFor matches a serial against it, and clearAll drops every entry.
 */
package com.selviren.klarnabrowser.proxy.certificate

import com.selviren.klarnabrowser.common.log.KlarnaLogger.Forest
import com.selviren.klarnabrowser.proxy.certificate.data.ProxyCertificate
import java.util.concurrent.ConcurrentHashMap

internal object ProxyCertificateRegistry {

    private const val TAG = "ProxyServer.CertReg"

    //Memoization
    private val storage = ConcurrentHashMap<String, ProxyCertificate>()

    fun getOrCreateCertificate(host: String): ProxyCertificate {
        Forest.tag(TAG).v("Requiring a cert for $host")

        // The check and the insert are not atomic, so two threads may both create a certificate
        // for the same host.
        val existing = storage[host]
        if (existing != null) return existing

        // Create new certificate data (If repeated operation it is ok)
        val certificate = ProxyCertificateFactory.createCertificate(host)
        Forest.tag(TAG).v("Generated cert for $host with serial ${certificate.serial}")

        // Add final version (returns previous result on concurrency  )
        return storage.putIfAbsent(host, certificate)?.also {
            Forest.tag(TAG).d("Avoided to create duplicated cert for $host")
            //Pick first
        } ?: certificate
    }

    /**
     * Returns true only when a certificate is stored for the host and its base-32 serial string
     * matches exactly; after clearAll, it returns false until a new certificate is created.
     */
    fun checkTrustFor(host: String, serial: String): Boolean {
        val certificate = storage[host]
        return if (certificate != null) {
            certificate.serial == serial
        } else {
            false
        }
    }

    fun clearAll() {
        storage.clear()
    }

}
