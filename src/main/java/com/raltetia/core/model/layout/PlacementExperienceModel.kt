/*
 * Groups session, token, optional page, context and placements for one placement experience.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext

/**
 * Not a data class, so instances compare by identity.
 */
class PlacementExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContext,
    val placements: List<Placement>,
)
