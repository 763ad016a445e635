/*
 * Describes one placement: its id, instance guid and token, an optional placement layout code,
 * offer layout code, target selector and string configurables, and its slots, each of which may
 * hold an offer or none.
 */
package com.raltetia.core.model.placement

data class Placement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: PlacementLayoutCode?,
    val offerLayoutCode: String?,
    val targetElementSelector: String?,
    val placementConfigurables: Map<String, String>?,
    val slots: List<Slot>,
)
