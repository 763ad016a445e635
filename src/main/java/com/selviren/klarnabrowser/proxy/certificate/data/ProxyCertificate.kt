/*
 * Bundles an X509 certificate with its serial string and key pair.
 */
package com.selviren.klarnabrowser.proxy.certificate.data

import java.security.KeyPair
import java.security.cert.X509Certificate

data class ProxyCertificate(val certificate: X509Certificate, val serial: String, val keyPair: KeyPair)
