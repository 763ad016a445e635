/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore, EC KeyPairGenerator and AES
 * KeyGenerator services all share the companion's static entries map. A generator takes the alias
 * from the KeyGenParameterSpec it is initialized with, makes the key through another JVM provider
 * and stores it under that alias; Store then reads a KeyPair as its private key plus a certificate
 * holding the public key, and a SecretKey as itself. install empties the map and replaces any
 * earlier provider of that name, so keys never carry over between tests that call it.
 */
package com.selviren.host

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" for tests: Robolectric has none. Keys are made by the JVM's own
 * providers and kept in memory under the alias of their KeyGenParameterSpec, as the device does.
 */
class FakeAndroidKeyStore : java.security.Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
    init {
        // JCA creates a new Spi from these class names for each getInstance, so any state they
        // share has to live in the companion.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        /**
         * Alias to KeyPair or SecretKey; insertion order is the order engineAliases lists them in.
         */
        val entries: MutableMap<String, Any> = Collections.synchronizedMap(LinkedHashMap())

        /** The first provider, other than this one, that offers the service. */
        fun jvmProvider(service: String) = Security.getProviders(service).first { it !is FakeAndroidKeyStore }

        fun install() {
            entries.clear()
            // removeProvider does nothing when no provider has that name.
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(FakeAndroidKeyStore())
        }
    }

    /** A certificate that only carries the public key, as the keystore's self-signed one does for callers here. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * Returns the public key's encoding, not a DER certificate.
         */
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts every check: no signature is verified.
         */
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String) {}
        override fun toString() = "KeyCertificate($key)"
        override fun getPublicKey() = key
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyPair -> e.private
            is SecretKey -> e
            else -> null
        }
        /**
         * A one-element chain, only for KeyPair aliases.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyPair)?.let { KeyCertificate(it.public) }
        /**
         * The time of the call, not when the key was stored.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Replaces any entry under the alias; the chain is dropped, so this entry has no
         * certificate.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = key
        }
        /**
         * Encoded keys and certificate-only entries aren't supported and throw.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * Enumerates a copy of the aliases taken at the time of the call.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        /**
         * Every entry counts as a key entry, none as a certificate entry.
         */
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * KeyStore.load must still be called before use; here it only marks the store loaded.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = when (val e = entries[alias]) {
            is KeyPair -> KeyStore.PrivateKeyEntry(e.private, arrayOf(KeyCertificate(e.public)))
            is SecretKey -> KeyStore.SecretKeyEntry(e)
            else -> null
        }
    }

    class EcGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        /**
         * Used when initialize is given only a key size or never called.
         */
        private var size = 256
        override fun initialize(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other parameter type throws ClassCastException.
            val spec = params as KeyGenParameterSpec
            // a device without a StrongBox chip refuses a StrongBox-backed key this way
            if (spec.isStrongBoxBacked) throw java.security.ProviderException("No StrongBox")
            alias = spec.keystoreAlias
            // A non-positive key size leaves the earlier size.
            if (spec.keySize > 0) size = spec.keySize
        }
        override fun generateKeyPair(): KeyPair {
            // The curve name comes from the size, e.g. 256 → secp256r1; jvmProvider skips this
            // provider so the call doesn't come back here.
            val pair = KeyPairGenerator.getInstance("EC", jvmProvider("KeyPairGenerator.EC")).apply { initialize(ECGenParameterSpec("secp${size}r1")) }.generateKeyPair()
            // Without a spec there is no alias: the pair is returned but not stored.
            alias?.let { entries[it] = pair }
            return pair
        }
    }

    /**
     * Every key is 256-bit AES; the key-size init is ignored.
     */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            val key = KeyGenerator.getInstance("AES", jvmProvider("KeyGenerator.AES")).apply { init(256) }.generateKey()
            // As with EC, a key made without a spec is not stored.
            alias?.let { entries[it] = key }
            return key
        }
    }
}
