/*
 * Both forms of the experience model carry a session id, a token and a placement context, so code
 * can read these without first telling the forms apart; only the plugin list or the placement list
 * differs.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.plugin.PluginModel

/** What an experience request answers: layouts drawn by plugins, or placements of the legacy format. */
sealed class ExperienceModel {
    /**
     * It is declared on the base, so callers can read it before matching on the subtype.
     */
    abstract val sessionId: String
    abstract val token: String
    abstract val placementContext: PlacementContext

    /**
     * The form that carries plugin models.
     */
    data class LayoutExperienceModel(
        override val sessionId: String,
        override val token: String,
        override val placementContext: PlacementContext,
        val plugins: List<PluginModel>,
    ) : ExperienceModel()

    /**
     * The form that carries a list of placements.
     */
    data class PlacementExperienceModel(
        override val sessionId: String,
        override val token: String,
        override val placementContext: PlacementContext,
        val placements: List<Placement>,
    ) : ExperienceModel()
}
