/*
 * Keeps the latest access token in memory; it starts as null and only updateAccessToken changes
 * it.
 */
package com.selviren.klarnabrowser.features.network.token

internal class KlarnaTokenProvider: TokenProvider {

    override var accessToken: String? = null
        private set

    override fun updateAccessToken(token: String, serverTimestampOffset: Double) {
        accessToken = token
    }
}
