package com.selviren.klarnabrowser.features.network.token

internal interface TokenProvider {
    val accessToken: String?
    fun updateAccessToken(token: String, serverTimestampOffset: Double)
}
