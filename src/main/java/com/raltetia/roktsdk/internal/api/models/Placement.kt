package com.raltetia.roktsdk.internal.api.models

/** A placement of the legacy format: where it shows (its layout code, or the placeholder it targets) and its slots. */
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
