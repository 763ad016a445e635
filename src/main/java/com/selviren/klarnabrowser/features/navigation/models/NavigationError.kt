/*
 * Models a failed page load as one of three cases, each carrying the failing url, its host and a
 * numeric code. HTTP has no separate code parameter: its statusCode is passed up as code, so the
 * two always match.
 */
package com.selviren.klarnabrowser.features.navigation.models

sealed class NavigationError(open val url: String, open val host: String, open val code: Int) {
    data class SSL(
        val sslPrimaryError: Int,
        override val url: String,
        override val host: String,
        override val code: Int,
    ) : NavigationError(url, host, code)

    data class HTTP(
        val statusCode: Int,
        val reasonPhrase: String,
        override val url: String,
        override val host: String,
    ) : NavigationError(url, host, statusCode)

    data class Default(
        val description: String,
        override val url: String,
        override val host: String,
        override val code: Int,
    ) : NavigationError(url, host, code)
}
