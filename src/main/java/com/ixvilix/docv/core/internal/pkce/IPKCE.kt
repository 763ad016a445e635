/*
 * Proof Key for Code Exchange: the challenge sent with the short code and the verifier sent when
 * the authorization code is exchanged for tokens.
 */
package com.ixvilix.docv.core.internal.pkce

import com.ixvilix.docv.core.internal.api.IAuthAPI

interface IPKCE {
    fun getChallenge(api: IAuthAPI): String
    fun getVerifier(api: IAuthAPI): String
}
