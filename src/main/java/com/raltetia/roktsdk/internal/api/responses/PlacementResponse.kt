package com.raltetia.roktsdk.internal.api.responses

import com.raltetia.roktsdk.internal.api.models.Placement
import com.raltetia.roktsdk.internal.api.models.PlacementContext

/** An experience response of the legacy placements format, as the legacy SDK reads it. */
data class PlacementResponse(
    val sessionId: String,
    val placementContext: PlacementContext,
    val token: String,
    val placements: List<Placement>,
)
