/*
 * Describes one slot as received over the network: its instance identifier, its token, and an
 * optional offer and layout variant.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * When the offer or layoutVariant key is missing, that field decodes to null.
 */
@Serializable
data class NetworkSlotLayoutV2(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOfferLayout? = null,
    val layoutVariant: NetworkLayoutVariantV2? = null,
)
