/*
 * Serializable model of a toggle button trigger: optional styles, child elements and a custom
 * state key.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs children and customStateKey, while a missing styles field becomes null.
 */
@Serializable
public data class ToggleButtonStateTriggerModel<out Children, out Predicates>(
    val styles: LayoutStyle<ToggleButtonStateTriggerElements, ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    val children: List<Children>,
    val customStateKey: String,
)
