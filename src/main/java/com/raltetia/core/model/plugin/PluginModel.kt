/*
 * Holds what a plugin draws: its id, optional target selector, instance guid and token, the outer
 * RootModel layout, and its list of slot layouts.
 */
package com.raltetia.core.model.plugin

import com.raltetia.core.model.layout.RootModel
import com.raltetia.core.model.placement.SlotLayout

data class PluginModel(
    val id: String,
    val targetElementSelector: String?,
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: RootModel,
    val slots: List<SlotLayout>,
)
