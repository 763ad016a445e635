/*
 * Holds the optional style groups that a one-by-one distribution can carry, each a separate
 * styling property type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, each key is optional when decoding.
 */
@Serializable
data class OneByOneDistributionStyles (
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
