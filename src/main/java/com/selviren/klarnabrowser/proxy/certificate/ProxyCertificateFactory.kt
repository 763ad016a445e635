/*
 * Issues a self-signed certificate for one hostname: createCertificate makes a fresh RSA key pair
 * and a random serial, builds the X.509 certificate from both, and wraps the certificate, key pair
 * and base-32 serial string in a ProxyCertificate.
 */
package com.selviren.klarnabrowser.proxy.certificate

import com.selviren.klarnabrowser.proxy.certificate.data.ProxyCertificate
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Date
import okhttp3.tls.HeldCertificate

internal object ProxyCertificateFactory {

    /**
     * Base 32 is used for both the common name and the stored serial string, so the two always
     * match; for example, serial 1023 becomes "vv".
     */
    private const val SERIAL_RADIX = 32

    private const val DAY_MS = 1000L * 60 * 60 * 24

    /**
     * Both bounds are computed once, when the object is first used, so every certificate gets the
     * same window: from one year before that moment to 100 years after it.
     */
    private val DEFAULT_NOT_BEFORE = Date(
        System.currentTimeMillis() - (365L * DAY_MS)
    )
    private val DEFAULT_NOT_AFTER = Date(
        System.currentTimeMillis() + (100L * 365 * DAY_MS)
    )

    fun createCertificate(
        hostname: String
    ): ProxyCertificate {
        //Phase n1 - key pair creation
        val keyPair = generateKeyPair()

        //Phase n2 - certificate creation
        val serialNumber =
            BigInteger(/* numbits = */64, SecureRandom())
        // The serial is a random non-negative number below 2^64, and the same value goes into the
        // certificate and the wrapper.
        val x509Certificate = createX509Certificate(
            hostname, serialNumber, keyPair
        )

        //Phase n3 - wrap result
        return ProxyCertificate(
            certificate = x509Certificate,
            serial = serialNumber.toString(SERIAL_RADIX),
            keyPair = keyPair
        )
    }

    private fun generateKeyPair(): KeyPair {
        val keyPairGenerator: KeyPairGenerator =
            KeyPairGenerator.getInstance("RSA")
        // The key pair is both returned to the caller and placed in the certificate, so the
        // private key matches the certificate's public key.
        keyPairGenerator.initialize(1024, SecureRandom())
        return keyPairGenerator.generateKeyPair()
    }

    private fun createX509Certificate(
        hostname: String,
        serial: BigInteger,
        keyPair: KeyPair
    ): X509Certificate {
        // No signing certificate is given, so the certificate is self-signed; its common name
        // joins host and serial with ';', such as "example.com;vv".
        return HeldCertificate.Builder()
            .rsa2048()
            .addSubjectAlternativeName(hostname)
            .keyPair(keyPair)
            .commonName("$hostname;${serial.toString(SERIAL_RADIX)}")
            .serialNumber(serial)
            .validityInterval(DEFAULT_NOT_BEFORE.time, DEFAULT_NOT_AFTER.time)
            .build()
            .certificate
    }

}
