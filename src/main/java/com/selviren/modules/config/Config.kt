/*
 * A React Native module registered as KLAConfig that gives JavaScript a fixed map of constants,
 * decoding the auth client id from its stored bytes each time getConstants runs.
 */
package com.selviren.modules.config

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.selviren.sentry.SentryClient

class Config(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "KLAConfig"
    }

    override fun getConstants(): MutableMap<String, Any> {
        // The client id is stored XOR-encoded with STRENCODE
        val bytes: ByteArray = AUTH_SERVICE_CLIENT_ID.copyOf()
        // XOR with the same key undoes itself, and working on a copy leaves the stored bytes
        // encoded for the next call.
        for (i in bytes.indices) {
            bytes[i] = (bytes[i].toInt() xor STRENCODE.toInt()).toByte()
        }
        return mutableMapOf<String, Any>(
            "URL_SCHEME_SUFFIX" to "",
            "SENTRY_DSN" to "https://YOUR_SENTRY_KEY@sentry.io/YOUR_SENTRY_PROJECT_ID",
            "SENTRY_ENV" to SentryClient.env(),
            "AUTH_SERVICE_CLIENT_ID" to String(bytes, Charsets.UTF_8)
        )
    }

    companion object {
        private const val STRENCODE: Byte = 70

        // Placeholder client id, XOR-encoded with STRENCODE
        private val AUTH_SERVICE_CLIENT_ID = byteArrayOf(
            0x05, 0x0A, 0x0F, 0x03, 0x08, 0x12, 0x19, 0x0F, 0x02
        )
    }
}
