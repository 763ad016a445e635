/*
 * Groups serializable style blocks by part of a slide state trigger.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only own must be present; missing thumb, label or fill become null.
 */
@Serializable
data class SlideStateTriggerElements(
    val own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>,
    val thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null,
    val label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null,
    val fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null,
)
