/*
 * Contract for reading the current access token and storing a new one.
 */
package com.selviren.klarnabrowser.features.network.token

interface TokenProvider {
    val accessToken: String?
    fun updateAccessToken(token: String, serverTimestampOffset: Double)
}
