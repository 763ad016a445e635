/*
 * PKCE with method S256: a random verifier for each challenge, kept until the verify call; the
 * challenge is the verifier's SHA-256, base64url-encoded without padding (RFC 7636).
 */
package com.ixvilix.docv.core.internal.pkce

import android.util.Base64
import com.ixvilix.docv.core.internal.api.IAuthAPI
import java.security.MessageDigest
import java.security.SecureRandom

class PKCE : IPKCE {
    private var verifier: String? = null

    override fun getChallenge(api: IAuthAPI): String {
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val newVerifier = encode(bytes)
        verifier = newVerifier
        return encode(MessageDigest.getInstance("SHA-256").digest(newVerifier.toByteArray(Charsets.US_ASCII)))
    }

    override fun getVerifier(api: IAuthAPI): String = verifier ?: ""

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
