/*
 * Same shape as NetworkSlot, except its offer is a NetworkOfferLayout.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A missing offer or layoutVariant decodes as null.
 */
@Serializable
data class NetworkSlotLayout(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOfferLayout? = null,
    val layoutVariant: NetworkLayoutVariant? = null,
)
