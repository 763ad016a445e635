/*
 * Holds a serializable slide state trigger setup: optional styles, thumb, label and state value,
 * plus a required custom state key.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only customStateKey has no default, so data without it fails to decode, while the other fields
 * decode as null.
 */
@Serializable
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<
        SlideStateTriggerElements,
        ConditionalStyleTransition<SlideStateTriggerTransitions, Predicates>,
        >? = null,
    val thumb: SlideStateTriggerThumb? = null,
    val label: SlideStateTriggerLabel? = null,
    val customStateKey: String,
    val customStateValue: Int? = null,
)
