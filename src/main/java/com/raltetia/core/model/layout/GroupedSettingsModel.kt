/*
 * Settings of a grouped layout: a list of viewable item counts and a transition.
 */
package com.raltetia.core.model.layout

data class GroupedSettingsModel(
    val viewableItems: List<Int>,
    val transition: TransitionModel,
)
