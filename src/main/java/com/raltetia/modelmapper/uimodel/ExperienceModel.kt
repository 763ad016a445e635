package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

/**
 * Top-level experience model.
 *
 * Contains session identifiers, placement context, plugins and configuration options.
 *
 * @property sessionId Session identifier for this experience.
 * @property token Token of this experience.
 * @property pageId Optional page identifier.
 * @property placementContext Information about the placement of this experience.
 * @property plugins List of plugins to load.
 * @property options Configuration options for the experience.
 *
 * @see PlacementContextModel
 * @see PluginModel
 * @see OptionsModel
 */
public data class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContextModel,
    val plugins: ImmutableList<PluginModel>,
    val options: OptionsModel,
)
