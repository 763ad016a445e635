package com.raltetia.network.model

import kotlinx.serialization.Serializable

/** The experience that the server answers: layout plugins, or placements of the legacy format. */
@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: NetworkPlacementContext,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
)
