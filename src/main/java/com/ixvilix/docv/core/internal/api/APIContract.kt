/*
 * Defines the serializable request and response shapes sent to and from the service, nested by
 * area such as Audit and Auth, plus a helper that strips unusual characters from text.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

@Suppress("PropertyName")
internal object APIContract {

    /**
     * On the JVM, \w covers only ASCII letters, digits and underscore, so accented or non-Latin
     * letters are removed too.
     */
    @JvmField
    val uncommonCharRegex = Regex("[^\\w\\-. ]*")
    /**
     * Removes every character that is not a letter, digit, underscore, dash, period or space
     */
    fun replaceUncommonString(data: String): String {
        return uncommonCharRegex.replace(data, "")
    }

    object Audit {
        object Consent {
            @Serializable
            data class Request(val consent: Boolean)
        }
    }

    object Auth {
        object Challenge {
            /**
             * Sends a PKCE code challenge with its method, and the server answers with an
             * authorization code.
             */
            @Serializable
            data class Request(val shortcode: String, val codeChallenge: String, val codeChallengeMethod: ChallengeMethod)

            @Serializable
            data class Response(val authorizationCode: String)
        }

        @Serializable
        enum class ChallengeMethod { S256 }

        @Serializable
        enum class GRANT(val format: String) {
            BEARER("Bearer")
        }
    }

}
