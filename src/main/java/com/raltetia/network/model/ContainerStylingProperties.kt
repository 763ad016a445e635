package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Represents the styling properties of a container.
 *
 * @param justifyContent content layout along the main axis
 * @param alignItems content layout along the cross axis
 * @param shadow container shadow
 * @param overflow container overflow
 * @param gap space between items in the container
 */
@Serializable
data class ContainerStylingProperties(
    val justifyContent: FlexPosition? = null,
    val alignItems: FlexPosition? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val gap: Float? = null,
    val blur: Float? = null,
)
