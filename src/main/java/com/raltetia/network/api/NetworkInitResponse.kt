/*
 * Carries decoded init settings: launch delay, client timeout in milliseconds, and an optional
 * font list.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

/**
 * Without a fonts key, fonts is null, not empty.
 */
@Serializable
public class NetworkInitResponse(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val fonts: List<NetworkFontItem>? = null,
)
