/*
 * A placement of the legacy format: ids, token, optional layout codes, selector and configurables,
 * and its slots, which form an empty list when the JSON has none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlacement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: NetworkPlacementLayoutCode? = null,
    val offerLayoutCode: String? = null,
    val targetElementSelector: String? = null,
    val placementConfigurables: Map<String, String>? = null,
    val slots: List<NetworkSlot> = emptyList(),
)
